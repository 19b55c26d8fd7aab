// Stand-in for the media-data services (SaaS play info, live play info, action info, action cover config) and their video CDN.
package com.letv.autoapk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

/**
 * Lists of stubs/standin/media.json: playInfos (by vuid; the title is the videoTitle of the "videos" item
 * with that videoId), livePlayInfos (by liveId), actionInfos (by activityId). A listed video without a playInfos
 * item plays free at SD (default) and HD, downloadable when its downloadPlatform has 104002.
 * /v1/mms/play (uu, vu, ran): code 10071 with the server "timestamp" when ran is more than 300 s off the
 * server clock (system property standin.clock.offset, in s, sets that clock off), 10002 for an unknown vu.
 * /v3/rtmp/rtmplive/playInfo (liveId): {"value": base64 of the live info}, or {"message"} if unknown.
 * /rtmp/getActivityInfoForPlayer (activityId), /rtmp/getPlayerConfigeration (activityId).
 * /live/nodes (liveId, vtype[, timeshift]): the play nodes of a live stream (its streamUrl points here).
 * Every play URL points at the clip stubs/standin/sample.mp4, served by a CDN stand-in on its own port.
 */
public class MediaRoutes implements StandInServer.Routes {
    private static HttpServer cdn;

    @Override
    public void register(StandInServer server) {
        final String media = startCdn() + "/media/sample.mp4";
        final String nodes = server.getBaseUrl() + "/live/nodes";
        server.route("/v1/mms/play", (params, data) -> playInfo(params, data, media));
        server.route("/v3/rtmp/rtmplive/playInfo", (params, data) -> {
            JsonObject live = liveInfo(params.get("liveId"), data, nodes);
            JsonObject answer = new JsonObject();
            if (live == null) {
                answer.addProperty("message", "no such live");
            } else {
                answer.addProperty("value", Base64.getEncoder().encodeToString(live.toString().getBytes(StandardCharsets.UTF_8)));
            }
            return answer.toString();
        });
        server.route("/rtmp/getActivityInfoForPlayer", (params, data) -> {
            JsonObject action = data.find("actionInfos", "activityId", params.get("activityId"));
            JsonObject answer = new JsonObject();
            if (action == null) {
                answer.addProperty("message", "no such action");
                return answer.toString();
            }
            JsonArray liveInfos = new JsonArray();
            for (JsonElement camera : action.getAsJsonArray("cameras")) {
                JsonObject live = new JsonObject();
                live.addProperty("liveId", camera.getAsString());
                live.addProperty("previewStreamPlayUrl", media + "?live=" + camera.getAsString() + "&preview=1");
                liveInfos.add(live);
            }
            answer.addProperty("activityId", params.get("activityId"));
            answer.addProperty("customerId", "0");
            answer.add("liveInfos", liveInfos);
            return answer.toString();
        });
        server.route("/live/nodes", (params, data) -> {
            JsonObject answer = new JsonObject();
            JsonArray nodelist = new JsonArray();
            if (data.find("livePlayInfos", "liveId", params.get("liveId")) != null) {
                JsonObject node = new JsonObject();
                node.addProperty("location", media + "?live=" + params.get("liveId") + "&vtype=" + params.get("vtype")
                        + (params.get("timeshift") != null ? "&timeshift=" + params.get("timeshift") : ""));
                nodelist.add(node);
            }
            answer.add("nodelist", nodelist);
            return answer.toString();
        });
        server.route("/rtmp/getPlayerConfigeration", (params, data) -> {
            JsonObject answer = new JsonObject();
            answer.add("waterMarks", new JsonArray());
            return answer.toString();
        });
    }

    /** The clip's server (one per class loader, on a free loopback port); returns its base URL. */
    private static synchronized String startCdn() {
        try {
            if (cdn == null) {
                final byte[] clip = Files.readAllBytes(new File("stubs/standin", "sample.mp4").toPath());
                cdn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                // Every request under /media/ gets the same whole clip with status 200, whatever
                // its query (vu, vtype, live, timeshift). Range headers are ignored, so there is
                // never a 206 partial answer, unlike a real video CDN, which serves each stream
                // and answers byte-range requests.
                cdn.createContext("/media/", exchange -> {
                    exchange.getResponseHeaders().set("Content-Type", "video/mp4");
                    exchange.sendResponseHeaders(200, clip.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(clip);
                    }
                });
                cdn.start();
            }
            return "http://127.0.0.1:" + cdn.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The clip's length in s, from its movie header (mvhd, version 0: timescale and duration after 12 bytes). */
    static double clipSeconds() throws IOException {
        ByteBuffer clip = ByteBuffer.wrap(Files.readAllBytes(new File("stubs/standin", "sample.mp4").toPath()));
        int box = new String(clip.array(), "ISO-8859-1").indexOf("mvhd");
        return (double) clip.getInt(box + 20) / clip.getInt(box + 16);
    }

    static String playInfo(Map<String, String> params, Data data, String media) {
        long now = System.currentTimeMillis() / 1000 + Long.getLong("standin.clock.offset", 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("timestamp", now);
        long ran;
        try {
            ran = Long.parseLong(params.get("ran"));
        } catch (NumberFormatException e) {
            ran = 0;
        }
        String vu = params.get("vu");
        JsonObject video = data.find("playInfos", "vuid", vu);
        JsonObject listed = data.find("videos", "videoId", vu);
        if (video == null && listed != null) {
            video = listedPlayInfo(listed);
        }
        if (Math.abs(now - ran) > 300) {
            answer.addProperty("code", 10071);
            answer.addProperty("message", "time out of sync");
            return answer.toString();
        }
        if (video == null) {
            answer.addProperty("code", 10002);
            answer.addProperty("message", "video not found");
            return answer.toString();
        }
        JsonArray medialist = new JsonArray();
        for (JsonElement rate : video.getAsJsonArray("rates")) {
            String vtype = rate.getAsJsonArray().get(0).getAsString();
            JsonObject url = new JsonObject();
            url.addProperty("url", media + "?vu=" + vu + "&vtype=" + vtype);
            url.addProperty("cdntype", "1");
            url.addProperty("videotype", "mp4");
            JsonObject item = new JsonObject();
            item.addProperty("vtype", vtype);
            item.addProperty("definition", rate.getAsJsonArray().get(1).getAsString());
            // The width, the height and the duration are fixed here (64x36, "2"), whatever the
            // clip or the video is, where a real play-info service reports each video's own
            // values.
            item.addProperty("vwidth", "64");
            item.addProperty("vheight", "36");
            item.add("urllist", new JsonArray());
            item.getAsJsonArray("urllist").add(url);
            medialist.add(item);
        }
        JsonObject videoinfo = new JsonObject();
        videoinfo.addProperty("vid", vu);
        videoinfo.addProperty("name", listed != null ? listed.get("videoTitle").getAsString() : vu);
        videoinfo.addProperty("duration", "2");
        videoinfo.addProperty("defaultvtype", video.get("defaultvtype").getAsString());
        videoinfo.addProperty("isdownload", video.get("isdownload").getAsString());
        videoinfo.addProperty("pa", video.get("pa").getAsString());
        videoinfo.addProperty("businessline", params.get("p"));
        videoinfo.add("medialist", medialist);
        videoinfo.add("pic", new JsonObject());
        videoinfo.add("show", new JsonArray());
        JsonObject logo = new JsonObject();
        logo.addProperty("pic", "");
        JsonObject playerinfo = new JsonObject();
        playerinfo.add("logo", logo);
        playerinfo.add("onoff", new JsonObject());
        playerinfo.add("watermark", new JsonArray());
        JsonObject userinfo = new JsonObject();
        userinfo.addProperty("userid", params.get("uu"));
        JsonObject body = new JsonObject();
        body.add("videoinfo", videoinfo);
        body.add("playerinfo", playerinfo);
        body.add("userinfo", userinfo);
        body.addProperty("needbuy", video.get("needbuy").getAsInt());
        body.addProperty("trylooktime", video.get("trylooktime").getAsLong());
        answer.addProperty("code", 0);
        answer.addProperty("message", "");
        answer.add("data", body);
        return answer.toString();
    }

    /** The play info of a listed video that has no playInfos item. */
    private static JsonObject listedPlayInfo(JsonObject listed) {
        JsonObject info = new JsonObject();
        info.addProperty("defaultvtype", "mp4_350");
        info.addProperty("isdownload", listed.get("downloadPlatform").getAsString().contains("104002") ? "1" : "0");
        info.addProperty("pa", "0");
        info.addProperty("needbuy", 0);
        info.addProperty("trylooktime", 0);
        info.add("rates", JsonParser.parseString("[[\"mp4_350\", \"SD\"], [\"mp4_800\", \"HD\"]]"));
        return info;
    }

    static JsonObject liveInfo(String liveId, Data data, String nodes) {
        JsonObject live = data.find("livePlayInfos", "liveId", liveId);
        if (live == null) {
            return null;
        }
        JsonArray streams = new JsonArray();
        for (JsonElement rate : live.getAsJsonArray("rates")) {
            String vtype = rate.getAsJsonArray().get(0).getAsString();
            JsonObject stream = new JsonObject();
            stream.addProperty("rateType", vtype);
            stream.addProperty("rateName", rate.getAsJsonArray().get(1).getAsString());
            stream.addProperty("streamId", liveId + "_" + vtype);
            stream.addProperty("streamUrl", nodes + "?liveId=" + liveId + "&vtype=" + vtype);
            streams.add(stream);
        }
        JsonObject info = new JsonObject();
        info.addProperty("liveId", liveId);
        info.addProperty("customerId", "0");
        info.addProperty("activityState", live.get("activityState").getAsInt());
        info.addProperty("needTimeShift", live.get("needTimeShift").getAsInt());
        info.add("streams", streams);
        return info;
    }
}
