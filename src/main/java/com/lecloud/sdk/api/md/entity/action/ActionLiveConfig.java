/*
 * Builds the cover settings of an action live from JSON. Each picture object becomes a WaterConfig
 * through water(); a missing logo or loading object leaves that entry null, while the watermarks
 * are always a list, empty when the array is missing and with non-object entries skipped.
 */
package com.lecloud.sdk.api.md.entity.action;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Player configuration of an action live: its pictures over the video ("logo", "loading" and
 * "waterMarks", each {pic, url, pos}).
 */
public class ActionLiveConfig {
    private CoverConfig coverConfig = new CoverConfig();

    public static ActionLiveConfig fromJson(JSONObject jsonObject) {
        ActionLiveConfig config = new ActionLiveConfig();
        config.coverConfig.setLogoConfig(water(jsonObject.optJSONObject("logo")));
        config.coverConfig.setLoadingConfig(water(jsonObject.optJSONObject("loading")));
        List<WaterConfig> waterMarks = new ArrayList<WaterConfig>();
        JSONArray array = jsonObject.optJSONArray("waterMarks");
        for (int i = 0; array != null && i < array.length(); i++) {
            WaterConfig waterConfig = water(array.optJSONObject(i));
            if (waterConfig != null) {
                waterMarks.add(waterConfig);
            }
        }
        config.coverConfig.setWaterMarks(waterMarks);
        return config;
    }

    private static WaterConfig water(JSONObject object) {
        // Missing pic, url or pos keys become empty strings through optString.
        return object == null ? null : new WaterConfig(object.optString("pic"), object.optString("url"), object.optString("pos"));
    }

    public CoverConfig getCoverConfig() {
        return coverConfig;
    }
}
