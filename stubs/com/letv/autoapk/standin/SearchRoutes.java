// Stand-in for the app's API server: search suggestions (/getMatchWords) and keyword search (/searchVideos).
package com.letv.autoapk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Both look in the titles of "videos", ignoring case. /getMatchWords (name, URL-encoded once more by
 * the app): {"list": the matching titles joined by commas}. /searchVideos (keyword, encoded the
 * same way): the matching videos.
 */
public class SearchRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("/getMatchWords", (params, data) -> {
            List<String> titles = new ArrayList<String>();
            for (JsonObject video : matching(data, URLDecoder.decode(params.get("name"), "UTF-8"))) {
                titles.add(video.get("videoTitle").getAsString());
            }
            JsonObject content = new JsonObject();
            content.addProperty("list", String.join(",", titles));
            return Envelope.ok(content);
        });
        server.route("/searchVideos", (params, data) -> {
            JsonArray videos = new JsonArray();
            for (JsonObject video : matching(data, URLDecoder.decode(params.get("keyword"), "UTF-8"))) {
                videos.add(video);
            }
            return Envelope.ok(videos);
        });
    }

    private static List<JsonObject> matching(Data data, String word) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        String lower = word == null ? "" : word.trim().toLowerCase();
        for (JsonElement e : data.list("videos")) {
            JsonObject video = e.getAsJsonObject();
            if (!lower.isEmpty() && video.get("videoTitle").getAsString().toLowerCase().contains(lower)) {
                found.add(video);
            }
        }
        return found;
    }
}
