// Stand-in for the app's API server: the VOD player's barrage (danmaku) list and album charge info.
package com.letv.autoapk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * /getVodBarrage (videoId, startTimestamp, endTimestamp in ms): content {"list": [{"content", "htime"}]}, the
 * video's barrages in that window by time. /getChargeInfo (albumId, platform): the album's price item, or state 1.
 */
public class VodRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("/getVodBarrage", (params, data) -> {
            long start = parseLong(params.get("startTimestamp"), 0);
            long end = parseLong(params.get("endTimestamp"), Long.MAX_VALUE);
            List<JsonObject> items = new ArrayList<JsonObject>();
            for (JsonElement e : data.list("barrages")) {
                JsonObject item = e.getAsJsonObject();
                long htime = item.get("htime").getAsLong();
                if (item.get("videoId").getAsString().equals(params.get("videoId")) && htime >= start && htime <= end) {
                    items.add(item);
                }
            }
            items.sort(Comparator.comparingLong(item -> item.get("htime").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject item : items) {
                JsonObject out = new JsonObject();
                out.add("content", item.get("content"));
                out.add("htime", item.get("htime"));
                list.add(out);
            }
            JsonObject content = new JsonObject();
            content.add("list", list);
            return Envelope.ok(content);
        });
        server.route("/getChargeInfo", (params, data) -> {
            JsonObject charge = data.find("charges", "albumId", params.get("albumId"));
            if (charge == null || !charge.get("platform").getAsString().equals(params.get("platform"))) {
                return Envelope.error(1, "no charge for this album");
            }
            return Envelope.ok(charge);
        });
    }

    private static long parseLong(String value, long otherwise) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }
}
