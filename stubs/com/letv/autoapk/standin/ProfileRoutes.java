// Stand-in for the app's API server: the profile tab's endpoints (user info, play records of a user).
package com.letv.autoapk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every call names the user by "userId" and proves it with that user's access token "authtoken".
 * /getUserInfo: the user as "list"[0] and the user's "vipData" (list vips of stubs/standin/profile.json).
 * /uploadPlayRecords ("records": JSON array): each record replaces the user's record of the same videoId.
 * /getPlayRecords ("page" from 1, "pageSize"): the user's records (list playRecords), latest played first.
 * /removePlayRecords ("videoIds": comma-separated; none = all): deletes the user's records.
 */
public class ProfileRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("/getUserInfo", (params, data) -> {
            JsonObject user = user(params, data);
            if (user == null) {
                return Envelope.error(1, "not logged in");
            }
            JsonObject shown = user.deepCopy();
            shown.remove("password");
            shown.remove("passwordMd5");
            shown.remove("openId");
            JsonObject content = new JsonObject();
            content.add("list", new JsonArray());
            content.getAsJsonArray("list").add(shown);
            content.add("vipData", mine(data.list("vips"), user));
            return Envelope.ok(content);
        });
        server.route("/uploadPlayRecords", (params, data) -> {
            JsonObject user = user(params, data);
            if (user == null) {
                return Envelope.error(1, "not logged in");
            }
            for (JsonElement item : JsonParser.parseString(params.get("records")).getAsJsonArray()) {
                JsonObject record = item.getAsJsonObject();
                remove(data, user, record.get("videoId").getAsString());
                record.add("userId", user.get("userId"));
                data.list("playRecords").add(record);
            }
            return Envelope.ok(new JsonObject());
        });
        server.route("/getPlayRecords", (params, data) -> {
            JsonObject user = user(params, data);
            if (user == null) {
                return Envelope.error(1, "not logged in");
            }
            List<JsonObject> records = new ArrayList<JsonObject>();
            for (JsonElement item : mine(data.list("playRecords"), user)) {
                records.add(item.getAsJsonObject());
            }
            records.sort((a, b) -> Long.compare(b.get("playedAt").getAsLong(), a.get("playedAt").getAsLong()));
            int page = Integer.parseInt(params.getOrDefault("page", "1"));
            int size = Integer.parseInt(params.getOrDefault("pageSize", "20"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
                list.add(records.get(i));
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("currentPage", page);
            pageInfo.addProperty("totalPages", (records.size() + size - 1) / size);
            JsonObject content = new JsonObject();
            content.add("list", list);
            content.add("pageInfo", pageInfo);
            return Envelope.ok(content);
        });
        server.route("/removePlayRecords", (params, data) -> {
            JsonObject user = user(params, data);
            if (user == null) {
                return Envelope.error(1, "not logged in");
            }
            String ids = params.get("videoIds");
            if (ids == null || ids.isEmpty()) {
                remove(data, user, null);
            } else {
                for (String id : ids.split(",")) {
                    remove(data, user, id);
                }
            }
            return Envelope.ok(new JsonObject());
        });
    }

    /** The user whose token came with the call, when it is the user named. */
    private static JsonObject user(Map<String, String> params, Data data) {
        JsonObject user = data.userByToken(params.get("authtoken"));
        return user != null && user.get("userId").getAsString().equals(params.get("userId")) ? user : null;
    }

    private static JsonArray mine(JsonArray list, JsonObject user) {
        JsonArray mine = new JsonArray();
        for (JsonElement item : list) {
            if (user.get("userId").equals(item.getAsJsonObject().get("userId"))) {
                mine.add(item);
            }
        }
        return mine;
    }

    /** Deletes the user's record of the video (all of them for null). */
    private static void remove(Data data, JsonObject user, String videoId) {
        for (Iterator<JsonElement> it = data.list("playRecords").iterator(); it.hasNext(); ) {
            JsonObject record = it.next().getAsJsonObject();
            if (user.get("userId").equals(record.get("userId"))
                    && (videoId == null || videoId.equals(record.get("videoId").getAsString()))) {
                it.remove();
            }
        }
    }
}
