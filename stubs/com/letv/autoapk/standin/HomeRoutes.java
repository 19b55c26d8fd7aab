// Stand-in for the app's API server: the home tab's block pages and the channel list.
package com.letv.autoapk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * /getBlocks: one page of a block page (the home page by gtpId, another by pageId), pageSizeB blocks a page,
 * at most pageSizeC videos a block, videos looked up in "videos". /getChannels: the gtpId's channels, each with
 * the fields of the video it plays.
 */
public class HomeRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("/getBlocks", (params, data) -> {
            String pageId = params.get("pageId");
            JsonObject page = pageId != null ? data.find("blockPages", "pageId", pageId)
                    : data.find("blockPages", "gtpId", params.get("gtpId"));
            if (page == null) {
                return Envelope.error(1, "no such page");
            }
            JsonArray blocks = page.getAsJsonArray("blocks");
            int number = number(params, "page", 1);
            int size = number(params, "pageSizeB", 8);
            int videos = number(params, "pageSizeC", 18);
            JsonArray shown = new JsonArray();
            for (int i = (number - 1) * size; i >= 0 && i < Math.min(blocks.size(), number * size); i++) {
                JsonObject block = blocks.get(i).getAsJsonObject().deepCopy();
                JsonArray list = new JsonArray();
                for (JsonElement id : block.has("videoIds") ? block.remove("videoIds").getAsJsonArray() : new JsonArray()) {
                    JsonObject video = data.find("videos", "videoId", id.getAsString());
                    if (video != null && list.size() < videos) {
                        list.add(video);
                    }
                }
                block.add("videoList", list);
                shown.add(block);
            }
            JsonObject content = new JsonObject();
            content.add("title", page.get("title"));
            content.addProperty("currentPage", number);
            content.addProperty("totalPages", Math.max(1, (blocks.size() + size - 1) / size));
            content.add("blocks", shown);
            return Envelope.ok(content);
        });
        server.route("/getChannels", (params, data) -> {
            JsonArray channels = new JsonArray();
            for (JsonElement item : data.list("channels")) {
                JsonObject channel = item.getAsJsonObject();
                if (channel.get("gtpId").getAsString().equals(params.get("gtpId"))) {
                    JsonObject shown = new JsonObject();
                    JsonObject video = channel.has("videoId") ? data.find("videos", "videoId", channel.get("videoId").getAsString()) : null;
                    for (Map.Entry<String, JsonElement> e : (video != null ? video : new JsonObject()).entrySet()) {
                        shown.add(e.getKey(), e.getValue());
                    }
                    for (Map.Entry<String, JsonElement> e : channel.entrySet()) {
                        shown.add(e.getKey(), e.getValue());
                    }
                    channels.add(shown);
                }
            }
            return Envelope.ok(channels);
        });
    }

    private static int number(Map<String, String> params, String name, int otherwise) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }
}
