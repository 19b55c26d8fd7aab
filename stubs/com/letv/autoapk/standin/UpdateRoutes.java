// Stand-in for the app's API server: the version check of UpdateManager.
package com.letv.autoapk.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * /checkVersion: the tenant's newest entry of "appVersions" (versionCode, versionName, url); an empty content
 * when the tenant has none.
 */
public class UpdateRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("/checkVersion", (params, data) -> {
            JsonObject newest = null;
            for (JsonElement item : data.list("appVersions")) {
                JsonObject version = item.getAsJsonObject();
                if (version.get("tenantId").getAsString().equals(params.get("tenantId"))
                        && (newest == null || version.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                    newest = version;
                }
            }
            if (newest == null) {
                return Envelope.ok(new JsonObject());
            }
            JsonObject content = new JsonObject();
            content.add("versionCode", newest.get("versionCode"));
            content.add("versionName", newest.get("versionName"));
            content.add("url", newest.get("url"));
            return Envelope.ok(content);
        });
    }
}
