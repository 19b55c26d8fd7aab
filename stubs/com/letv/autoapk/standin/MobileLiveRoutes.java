// Stand-in for the app's API server: the mobile-live endpoints (live list, live state, anchor application).
package com.letv.autoapk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Lists of stubs/standin/mlive.json: mobileLives (one per anchor, state 1 = on air), anchorApplications.
 * /getMobileLiveList (tenantId, page, pageSize): the tenant's lives on air, one page, with pageInfo.
 * /setMobileLiveState (userId, tenantId, state): sets the state of that anchor's live, and of its play info
 * (livePlayInfos, liveId = anchor id), so an ended live is neither listed nor played.
 * /upLoadMobileBroadcastInfo (multipart: userId, tenantId, name, the phone and the photo under the empty name):
 * a known user with a name, an 11-digit phone starting with 1 and a photo is recorded as an application.
 */
public class MobileLiveRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("/getMobileLiveList", (params, data) -> {
            int page = Integer.parseInt(params.get("page"));
            int pageSize = Integer.parseInt(params.get("pageSize"));
            JsonArray onAir = new JsonArray();
            for (JsonElement live : data.list("mobileLives")) {
                JsonObject item = live.getAsJsonObject();
                if (item.get("tenantId").getAsString().equals(params.get("tenantId")) && item.get("state").getAsInt() == 1) {
                    onAir.add(item);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * pageSize; i >= 0 && i < Math.min(onAir.size(), page * pageSize); i++) {
                list.add(onAir.get(i));
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("currentPage", page);
            pageInfo.addProperty("totalPages", (onAir.size() + pageSize - 1) / pageSize);
            JsonObject content = new JsonObject();
            content.add("list", list);
            content.add("pageInfo", pageInfo);
            return Envelope.ok(content);
        });
        server.route("/setMobileLiveState", (params, data) -> {
            JsonObject live = data.find("mobileLives", "anchorId", params.get("userId"));
            if (live == null || !live.get("tenantId").getAsString().equals(params.get("tenantId"))) {
                return Envelope.error(1, "no such live");
            }
            int state = Integer.parseInt(params.get("state"));
            live.addProperty("state", state);
            JsonObject playInfo = data.find("livePlayInfos", "liveId", params.get("userId"));
            if (playInfo != null) {
                playInfo.addProperty("activityState", state);
            }
            return Envelope.ok(new JsonObject());
        });
        server.route("/upLoadMobileBroadcastInfo", (params, data) -> {
            String name = params.get("name");
            String phone = params.get("");
            String photoSize = params.get(".size");
            if (data.find("users", "userId", params.get("userId")) == null) {
                return Envelope.error(1, "please log in");
            }
            if (name == null || name.trim().isEmpty() || phone == null || !phone.matches("1\\d{10}")) {
                return Envelope.error(2, "name and phone number needed");
            }
            if (photoSize == null || Integer.parseInt(photoSize) == 0) {
                return Envelope.error(3, "photo needed");
            }
            JsonObject application = new JsonObject();
            application.addProperty("userId", params.get("userId"));
            application.addProperty("tenantId", params.get("tenantId"));
            application.addProperty("name", name);
            application.addProperty("phone", phone);
            application.addProperty("photoSize", Integer.parseInt(photoSize));
            application.addProperty("applyTime", System.currentTimeMillis());
            data.list("anchorApplications").add(application);
            JsonObject content = new JsonObject();
            JsonObject result = new JsonObject();
            result.addProperty("applyTime", application.get("applyTime").getAsLong());
            content.add("data", result);
            return Envelope.ok(content);
        });
    }
}
