// Stand-in server endpoints of the media data (replaces the SaaS play-info, live play-info, action-info and cover-config services and their video CDN); data in stubs/standin/media.json.
package standin;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET /v1/mms/play (uu, vu, ran): play info of video vu; code 10071 with the server "timestamp"
 * when ran is more than 300 s off the server clock (system property standin.clock.offset, in s,
 * sets that clock off the real one); code 10002 for an unknown video.
 * GET /v3/rtmp/rtmplive/playInfo (liveId): {"value": base64 of the LiveInfo}; 404 if unknown.
 * GET /rtmp/getActivityInfoForPlayer (activityId): the ActionInfo; 404 if unknown.
 * GET /rtmp/getPlayerConfigeration (activityId): the action's cover config.
 * GET /standin/media/sample.mp4: the video every URL above points at.
 */
public class MediaEndpoints implements HttpHandler {
    static final String[] PATHS = {"/v1/mms/play", "/v3/rtmp/rtmplive/playInfo", "/rtmp/getActivityInfoForPlayer",
            "/rtmp/getPlayerConfigeration", "/standin/media/"};
    private final File dir;
    private JSONObject data;

    public MediaEndpoints(File dir) {
        this.dir = dir;
    }

    public void register(HttpServer server) {
        for (String path : PATHS) {
            server.createContext(path, this);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String media = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/standin/media/sample.mp4";
            if (path.startsWith("/standin/media/")) {
                send(exchange, 200, "video/mp4", Files.readAllBytes(new File(dir, "sample.mp4").toPath()));
            } else if (path.equals("/v1/mms/play")) {
                send(exchange, 200, playInfo(query, media));
            } else if (path.equals("/v3/rtmp/rtmplive/playInfo")) {
                JSONObject live = liveInfo(query.get("liveId"), media);
                if (live == null) {
                    send(exchange, 404, new JSONObject().put("message", "no such live"));
                } else {
                    String value = Base64.encodeToString(live.toString().getBytes("UTF-8"), Base64.NO_WRAP);
                    send(exchange, 200, new JSONObject().put("value", value));
                }
            } else if (path.equals("/rtmp/getActivityInfoForPlayer")) {
                JSONObject action = actionInfo(query.get("activityId"), media);
                send(exchange, action == null ? 404 : 200, action == null ? new JSONObject().put("message", "no such action") : action);
            } else {
                send(exchange, 200, new JSONObject().put("logo", new JSONObject().put("pic", "").put("url", "").put("pos", "1"))
                        .put("waterMarks", new JSONArray()));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private synchronized JSONObject data() throws IOException, JSONException {
        if (data == null) {
            data = new JSONObject(new String(Files.readAllBytes(new File(dir, "media.json").toPath()), "UTF-8"));
        }
        return data;
    }

    JSONObject playInfo(Map<String, String> query, String media) throws IOException, JSONException {
        long now = System.currentTimeMillis() / 1000 + Long.getLong("standin.clock.offset", 0);
        JSONObject answer = new JSONObject().put("timestamp", now);
        long ran;
        try {
            ran = Long.parseLong(query.get("ran"));
        } catch (NumberFormatException e) {
            ran = 0;
        }
        if (Math.abs(now - ran) > 300) {
            return answer.put("code", 10071).put("message", "time out of sync");
        }
        String vu = query.get("vu");
        JSONObject video = vu == null ? null : data().getJSONObject("videos").optJSONObject(vu);
        if (video == null) {
            return answer.put("code", 10002).put("message", "video not found");
        }
        JSONArray medialist = new JSONArray();
        JSONArray rates = video.getJSONArray("rates");
        for (int i = 0; i < rates.length(); i++) {
            String vtype = rates.getJSONArray(i).getString(0);
            medialist.put(new JSONObject().put("vtype", vtype).put("definition", rates.getJSONArray(i).getString(1))
                    .put("vwidth", "64").put("vheight", "36").put("gbr", "")
                    .put("urllist", new JSONArray().put(new JSONObject().put("url", media + "?vu=" + vu + "&vtype=" + vtype)
                            .put("cdntype", "1").put("videotype", "mp4"))));
        }
        JSONObject videoinfo = new JSONObject().put("vid", vu).put("name", video.getString("name"))
                .put("cid", video.optString("cid")).put("pid", video.optString("pid")).put("duration", "2")
                .put("defaultvtype", video.getString("defaultvtype")).put("isdownload", video.optString("isdownload"))
                .put("pa", video.optString("pa")).put("businessline", query.get("p")).put("medialist", medialist)
                .put("pic", new JSONObject()).put("show", new JSONArray());
        JSONObject playerinfo = new JSONObject().put("logo", new JSONObject().put("pic", "")).put("onoff", new JSONObject())
                .put("watermark", new JSONArray()).put("loadingpic", "");
        JSONObject body = new JSONObject().put("videoinfo", videoinfo).put("playerinfo", playerinfo)
                .put("userinfo", new JSONObject().put("userid", query.get("uu")))
                .put("needbuy", video.optInt("needbuy")).put("trylooktime", video.optInt("trylooktime"));
        return answer.put("code", 0).put("message", "").put("data", body);
    }

    JSONObject liveInfo(String liveId, String media) throws IOException, JSONException {
        JSONObject live = liveId == null ? null : data().getJSONObject("lives").optJSONObject(liveId);
        if (live == null) {
            return null;
        }
        JSONArray streams = new JSONArray();
        JSONArray rates = live.getJSONArray("rates");
        for (int i = 0; i < rates.length(); i++) {
            String vtype = rates.getJSONArray(i).getString(0);
            streams.put(new JSONObject().put("rateType", vtype).put("rateName", rates.getJSONArray(i).getString(1))
                    .put("streamId", liveId + "_" + vtype).put("streamUrl", media + "?live=" + liveId + "&vtype=" + vtype));
        }
        return new JSONObject().put("liveId", liveId).put("customerId", "0").put("activityState", live.getInt("activityState"))
                .put("needTimeShift", live.getInt("needTimeShift")).put("streams", streams);
    }

    JSONObject actionInfo(String activityId, String media) throws IOException, JSONException {
        JSONObject action = activityId == null ? null : data().getJSONObject("actions").optJSONObject(activityId);
        if (action == null) {
            return null;
        }
        JSONArray liveInfos = new JSONArray();
        JSONArray cameras = action.getJSONArray("cameras");
        for (int i = 0; i < cameras.length(); i++) {
            liveInfos.put(new JSONObject().put("liveId", cameras.getString(i))
                    .put("previewStreamPlayUrl", media + "?live=" + cameras.getString(i) + "&preview=1"));
        }
        return new JSONObject().put("activityId", activityId).put("customerId", "0").put("liveInfos", liveInfos);
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
