/*
 * Builds the CDN statistics request: an http URL on the host ApiHostConfig gives for "CDN_STATS",
 * with path "3/cdn/", plus query parameters from the device, network, player config and context.
 * parseData returns null, so the response is not parsed.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;
import android.net.Uri;

import com.lecloud.sdk.device.SignatureUtils;
import com.lecloud.sdk.api.config.ApiHostConfig;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.http.httputils.DataUtils;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class CdnStatsRequest extends HttpRequest {

    /**
     * Static, so every CdnStatsRequest and subclass instance in the process shares one counter;
     * InitStatsRequest resets it.
     */
    protected static int requestCount = 0;
    protected Map<String, String> extraParams;

    public CdnStatsRequest(Context context) {
        setContext(context);
    }

    public void setExtraParams(Map<String, String> params) {
        this.extraParams = params;
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");

        ApiHostConfig config = new ApiHostConfig();
        builder.authority(config.getHost("CDN_STATS"));
        builder.path("3/cdn/");
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> params = new HashMap<String, String>();

        // Extra parameters go in first, so a fixed key below with the same name replaces the
        // caller's value.
        if (extraParams != null && !extraParams.isEmpty()) {
            params.putAll(extraParams);
        }
        params.put("device", DataUtils.getDeviceName());
        params.put("os", DataUtils.getOSVersionName());
        params.put("nt", DataUtils.getNetType(mContext));
        params.put("ver", "1.0");
        params.put("pv", "4.3.1");

        params.put("ref", "-");
        params.put("t", getTypeCode());
        params.put("co", DataUtils.generateDeviceId(mContext) + "_" + System.currentTimeMillis());
        // Pre-increment: the first request after a reset sends "1", the next one "2".
        params.put("no", ++requestCount + "");
        params.put("url", SignatureUtils.getPackageName(mContext));
        return params;
    }

    @Override
    public Map<String, String> buildHttpHeadParameter() {
        Map<String, String> headParams = new HashMap<String, String>();
        return headParams;
    }

    @Override
    public Map<String, String> buildHttpClientParameter() {
        return new HashMap<String, String>();
    }

    /**
     * Maps "android-tv" to "t" and anything else to "a". getCf must not return null, since a
     * switch on a null String throws NullPointerException.
     */
    private String getTypeCode() {
        String type = null;
        switch (LeCloudPlayerConfig.getInstance().getCf()) {
            case "android-tv":
                type = "t";
                break;
            case "android-app":
                type = "a";
                break;
            default:
                type = "a";
        }
        return type;
    }

    @Override
    public Object parseData(Object object) {
        return null;
    }
}
