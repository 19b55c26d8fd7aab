// Stand-in for Google Play services' advertising-id client: no Play services here, so no id.
package com.letv.adlib.sdk.utils;

import android.content.Context;

public class AdvertisingIdClient {
    public static AdInfo getAdvertisingIdInfo(Context context) {
        return null;
    }

    public static class AdInfo {
        public String getId() {
            return null;
        }
    }
}
