// Stand-in for the ad servers: the ad plugin's ad server (/ad/get), the m3u8api combine server and the ad-tracking endpoint.
package com.letv.autoapk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;

/**
 * Ads come from the list "ads" (vid, mediaFileUrl and clickThrough as paths on this server, duration in s,
 * vastTag, adTag); tracking pings are kept in the list "adTracking" (event, ad, progress).
 */
public class AdRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        final String base = server.getBaseUrl();
        // the pre-roll ads of a video: {"ads":[...]}, empty for a video without ads
        server.route("/ad/get", (params, data) -> {
            JsonArray ads = new JsonArray();
            for (JsonElement e : data.list("ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("vid").getAsString().equals(params.get("vid"))) {
                    JsonObject out = ad.deepCopy();
                    out.addProperty("mediaFileUrl", base + ad.get("mediaFileUrl").getAsString());
                    out.addProperty("clickThrough", base + ad.get("clickThrough").getAsString());
                    ads.add(out);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("ads", ads);
            return answer.toString();
        });
        // combines ad heads (ahl: "url&m3v=1&tss=ios|...") with the video (vl): ahs flags each known ad "1"
        server.route("/m3u8api/", (params, data) -> {
            StringBuilder ahs = new StringBuilder();
            String ahl = params.get("ahl") == null ? "" : params.get("ahl");
            for (String head : ahl.split("\\|")) {
                ahs.append(ahs.length() > 0 ? "," : "").append(knownAd(base, head, data) != null ? "1" : "0");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("ahs", ahs.toString());
            answer.addProperty("muri", base + "/m3u8api/combined.m3u8?vl="
                    + URLEncoder.encode(String.valueOf(params.get("vl")), "UTF-8") + "&ahl=" + URLEncoder.encode(ahl, "UTF-8"));
            return answer.toString();
        });
        // the combined stream (HLS): the known ads, then the video, each with its length
        server.route("/m3u8api/combined.m3u8", (params, data) -> {
            StringBuilder playlist = new StringBuilder("#EXTM3U\n");
            for (String head : params.get("ahl").split("\\|")) {
                JsonObject ad = knownAd(base, head, data);
                if (ad != null) {
                    playlist.append("#EXTINF:").append(ad.get("duration").getAsInt()).append(",\n")
                            .append(base).append(ad.get("mediaFileUrl").getAsString()).append('\n');
                }
            }
            playlist.append("#EXTINF:").append(MediaRoutes.clipSeconds()).append(",\n").append(params.get("vl"));
            return playlist.append("\n#EXT-X-ENDLIST\n").toString();
        });
        // an ad event of the player (what code, the ad's media URL, the play progress)
        server.route("/ad/track", (params, data) -> {
            JsonObject ping = new JsonObject();
            ping.addProperty("event", params.get("event"));
            ping.addProperty("ad", params.get("ad"));
            ping.addProperty("progress", params.get("progress"));
            data.list("adTracking").add(ping);
            return Envelope.ok(new JsonObject());
        });
    }

    /** The ad of "ads" that an ad head ("url&m3v=1&tss=ios") names, or null. */
    private static JsonObject knownAd(String base, String head, Data data) {
        String url = head.replace("&m3v=1&tss=ios", "");
        return url.startsWith(base) ? data.find("ads", "mediaFileUrl", url.substring(base.length())) : null;
    }
}
