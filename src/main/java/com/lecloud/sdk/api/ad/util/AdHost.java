/*
 * Looks up the base URL afresh on every call from the default shared preferences, so a value
 * stored under the key overrides the resource and takes effect on the next call without a restart.
 */
package com.lecloud.sdk.api.ad.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.letv.autoapk.R;

/**
 * Address of the ad servers: the preference "ad_base_url", else the string resource ad_base_url.
 */
public class AdHost {
    public static final String BASE_URL_KEY = "ad_base_url";

    public static String getBaseUrl(Context context) {
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString(BASE_URL_KEY, null);
        return url != null ? url : context.getString(R.string.ad_base_url);
    }
}
