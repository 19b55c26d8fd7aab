// Stand-in for the app's API server: the discover tab's carousel and list.
package com.letv.autoapk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * /getDiscoverTop and /getDiscoverList: one page (page, pageSize) of the lists discoverTop and
 * discoverList, each item {praised, praiseCount, label, subtitle, videoInfo} with the video from
 * "videos"; praised = the calling clientId praised it. /doSupport is served by DetailRoutes ("supports").
 */
public class DiscoverRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("/getDiscoverTop", (params, data) -> page("discoverTop", params, data));
        server.route("/getDiscoverList", (params, data) -> page("discoverList", params, data));
    }

    private static String page(String list, Map<String, String> params, Data data) {
        JsonArray all = data.list(list);
        int number = number(params, "page", 1);
        int size = number(params, "pageSize", 20);
        JsonArray items = new JsonArray();
        for (int i = (number - 1) * size; i >= 0 && i < Math.min(all.size(), number * size); i++) {
            JsonObject entry = all.get(i).getAsJsonObject();
            JsonObject video = data.find("videos", "videoId", entry.get("videoId").getAsString());
            if (video != null) {
                JsonObject item = new JsonObject();
                item.addProperty("praised", praised(data, video.get("videoId").getAsString(), params.get("clientId")));
                item.add("praiseCount", video.get("praiseCount"));
                item.add("label", entry.get("label"));
                item.add("subtitle", entry.get("subtitle"));
                item.add("videoInfo", video);
                items.add(item);
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("currentPage", number);
        content.addProperty("totalPages", Math.max(1, (all.size() + size - 1) / size));
        content.add("items", items);
        return Envelope.ok(content);
    }

    private static boolean praised(Data data, String videoId, String clientId) {
        for (JsonElement e : data.list("supports")) {
            JsonObject support = e.getAsJsonObject();
            if (support.get("targetId").getAsString().equals(videoId) && clientId != null
                    && clientId.equals(support.get("clientId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static int number(Map<String, String> params, String name, int otherwise) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }
}
