/*
 * Returns the host and port of the app's API base URL whatever key is asked; getAuthority drops
 * the scheme and path.
 */
package com.lecloud.sdk.api.config;

import android.net.Uri;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;

/**
 * Host (host:port) of each SDK service key ("SAAS", "LIVE", "ACTION", "ACTION_COVER_CONFIG", "GPC",
 * "STATS", ...): all are served by the app's API server, the api_base_url setting.
 */
public class ApiHostConfig {

    public String getHost(String key) {
        return Uri.parse(BaseApiRequest.getBaseUrl(MyApplication.getInstance())).getAuthority();
    }
}
