// Stand-in for the app's API server: its data, read from the JSON files of one folder and changed by calls.
package com.letv.autoapk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

/**
 * Every *.json file of the folder is an object of named lists (users, videos, ...); lists of the same name in
 * several files are joined, so each area may ship its own file; each of the "videos" gets the fields of its
 * item in "albums" (same albumId). Changes stay in memory for the server's life.
 */
public class Data {
    private final JsonObject root = new JsonObject();

    Data(File folder) throws IOException {
        String[] names = folder.list();
        java.util.Arrays.sort(names);
        for (String name : names) {
            if (name.endsWith(".json")) {
                String text = new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    list(e.getKey()).addAll(e.getValue().getAsJsonArray());
                }
            }
        }
        // a video carries the fields of its album (list "albums": its name and picture)
        for (JsonElement video : list("videos")) {
            JsonObject album = find("albums", "albumId", video.getAsJsonObject().get("albumId").getAsString());
            for (Map.Entry<String, JsonElement> e : album == null ? new JsonObject().entrySet() : album.entrySet()) {
                video.getAsJsonObject().add(e.getKey(), e.getValue());
            }
        }
    }

    /** The named list (empty when no file has it). */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The first item of the list whose field has the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement item : list(list)) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (value != null && v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user whose access token this is, or null. */
    public JsonObject userByToken(String token) {
        return find("users", "token", token);
    }

    /** A new random token. */
    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
