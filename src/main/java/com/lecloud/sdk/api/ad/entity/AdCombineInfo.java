/*
 * Reads ahs and muri from a JSON object; the null fallback of optString leaves a field null when
 * its key is absent.
 */
package com.lecloud.sdk.api.ad.entity;

import org.json.JSONObject;

/**
 * Answer of the m3u8api combine server: ahs (one flag per ad, "1,0,...") and muri (combined URL).
 */
public class AdCombineInfo {
    public String ahs;
    public String muri;

    public AdCombineInfo(JSONObject json) {
        ahs = json.optString("ahs", null);
        muri = json.optString("muri", null);
    }
}
