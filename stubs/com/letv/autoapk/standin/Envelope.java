// Stand-in for the app's API server: the answer envelope {state, alertMessage, message, content}.
package com.letv.autoapk.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * state 0 = success; content is any JSON value.
 */
public class Envelope {

    public static String ok(JsonElement content) {
        return make(0, "", content);
    }

    public static String error(int state, String message) {
        return make(state, message, null);
    }

    private static String make(int state, String message, JsonElement content) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("state", state);
        envelope.addProperty("alertMessage", message);
        envelope.addProperty("message", message);
        if (content != null) {
            envelope.add("content", content);
        }
        return envelope.toString();
    }
}
