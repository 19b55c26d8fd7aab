// Stand-in for the app's API server: the program list of a live channel (ui.catalog.CatalogRequest).
package com.letv.autoapk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * /getLiveCatalog (cid): the programs of yesterday and today from the channel's daily schedule in
 * "liveCatalogs" (its programs repeat in turn from midnight); id is the server's time, category the live id.
 * The live comment peer runs beside the server: on the port after the default one for the default server,
 * else when {@link #commentPeer} first asks for it.
 */
public class LivePlayRoutes implements StandInServer.Routes {
    private static final Map<StandInServer, LiveCommentPeer> PEERS = new WeakHashMap<StandInServer, LiveCommentPeer>();

    /** The comment peer of this server (started on a free port at the first call). */
    public static synchronized LiveCommentPeer commentPeer(StandInServer server) throws InterruptedException {
        LiveCommentPeer peer = PEERS.get(server);
        if (peer == null) {
            peer = LiveCommentPeer.start(0, server.getData());
            PEERS.put(server, peer);
        }
        return peer;
    }

    @Override
    public void register(StandInServer server) {
        if (server.getBaseUrl().endsWith(":" + StandInServer.DEFAULT_PORT)) {
            try {
                PEERS.put(server, LiveCommentPeer.start(StandInServer.DEFAULT_PORT + 1, server.getData()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        server.route("/getLiveCatalog", (params, data) -> {
            JsonObject channel = data.find("liveCatalogs", "cid", params.get("cid"));
            if (channel == null) {
                return Envelope.error(1, "no such channel");
            }
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            day.add(Calendar.DAY_OF_MONTH, -1);
            JsonArray programs = channel.getAsJsonArray("programs");
            JsonArray days = new JsonArray();
            for (int d = 0; d < 2; d++) {
                long dayStart = day.getTimeInMillis();
                long start = dayStart;
                day.add(Calendar.DAY_OF_MONTH, 1);
                long dayEnd = day.getTimeInMillis();
                JsonArray items = new JsonArray();
                for (int i = 0; start < dayEnd; i++) {
                    JsonObject program = programs.get(i % programs.size()).getAsJsonObject();
                    long end = Math.min(dayEnd, start + program.get("minutes").getAsLong() * 60000L);
                    JsonObject item = new JsonObject();
                    item.add("title", program.get("title"));
                    item.addProperty("startTime", start);
                    item.addProperty("endTime", end);
                    items.add(item);
                    start = end;
                }
                JsonObject group = new JsonObject();
                group.addProperty("timestamp", dayStart);
                group.add("items", items);
                days.add(group);
            }
            JsonObject content = new JsonObject();
            content.addProperty("id", System.currentTimeMillis());
            content.add("version", channel.get("title"));
            content.add("path", channel.get("shareUrl"));
            content.add("description", channel.get("description"));
            content.add("category", channel.get("liveId"));
            content.add("items", days);
            content.addProperty("page", 1);
            content.addProperty("totalPages", 1);
            return Envelope.ok(content);
        });
    }
}
