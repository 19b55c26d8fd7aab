/*
 * Base for ad requests. It builds an http URL from a host and the path that getPath returns, and
 * by default sends no query parameters, headers or client settings and returns the response
 * unparsed. Subclasses override getPath, buildUrlParameter or parseData to supply their own parts.
 */
package com.lecloud.sdk.api.ad.request;

import android.net.Uri;
import android.text.TextUtils;

import com.lecloud.sdk.api.ad.util.AdHost;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class BaseAdRequest extends HttpRequest {

    private String host;

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        // Without an explicit setHost, the host is taken from the authority of AdHost's base URL
        // and then kept in the field, so later builds reuse it.
        if (TextUtils.isEmpty(host)) {
            host = Uri.parse(AdHost.getBaseUrl(mContext)).getEncodedAuthority();
        }
        builder.authority(host);
        String path = getPath();
        if (path != null) {
            // With the default empty path this gives "/", and AdCombineRequest's "m3u8api/" gives
            // "/m3u8api/".
            builder.path("/" + path);
        }
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> parameters = new HashMap<>();
        return parameters;
    }

    @Override
    public Object parseData(Object result) {
        return result;
    }

    @Override
    public Map<String, String> buildHttpHeadParameter() {
        Map<String, String> parameters = new HashMap<>();
        return parameters;
    }

    @Override
    public Map<String, String> buildHttpClientParameter() {
        Map<String, String> parameters = new HashMap<>();
        return parameters;
    }

    public String getPath() {
        return "";
    }

    public void setHost(String host) {
        this.host = host;
    }
}
