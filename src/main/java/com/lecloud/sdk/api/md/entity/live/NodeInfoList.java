/*
 * Turns a stream answer's "nodelist" array into an ordered list of play-node URLs. fromJson builds
 * the whole list in one pass, and callers read it through getLocations.
 */
package com.lecloud.sdk.api.md.entity.live;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Play nodes of a stream ("nodelist": [{"location": url}]), in the server's order of preference.
 */
public class NodeInfoList {
    private List<String> locations = new ArrayList<String>();

    public static NodeInfoList fromJson(JSONObject jsonObject) {
        NodeInfoList list = new NodeInfoList();
        JSONArray array = jsonObject.optJSONArray("nodelist");
        // A missing "nodelist" gives an empty list, never null.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject node = array.optJSONObject(i);
            // Entries that are not objects are dropped, as are entries whose "location" is missing
            // or empty, so the list can be shorter than the array.
            if (node != null && node.optString("location").length() > 0) {
                list.locations.add(node.optString("location"));
            }
        }
        return list;
    }

    public List<String> getLocations() {
        return locations;
    }
}
