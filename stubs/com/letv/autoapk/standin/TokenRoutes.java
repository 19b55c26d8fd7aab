// Stand-in for the app's API server: the access-token endpoint.
package com.letv.autoapk.standin;

import com.google.gson.JsonObject;

/**
 * /refreshToken: a user's refresh token, with the calling client's id, buys a new access token and a new refresh
 * token; the old ones stop working.
 */
public class TokenRoutes implements StandInServer.Routes {
    static final int EXPIRES_IN = 7200;

    @Override
    public void register(StandInServer server) {
        server.route("/refreshToken", (params, data) -> {
            JsonObject user = data.find("users", "refreshToken", params.get("refreshToken"));
            if (params.get("clientId") == null || params.get("clientId").isEmpty()) {
                return Envelope.error(1, "clientId missing");
            }
            if (user == null) {
                return Envelope.error(1, "invalid refresh token");
            }
            user.addProperty("token", data.newToken());
            user.addProperty("refreshToken", data.newToken());
            JsonObject content = new JsonObject();
            content.addProperty("access_token", user.get("token").getAsString());
            content.addProperty("expires_in", EXPIRES_IN);
            content.addProperty("refresh_token", user.get("refreshToken").getAsString());
            return Envelope.ok(content);
        });
    }
}
