/*
 * Feedback-log request that extends HttpRequest directly instead of BaseStatsRequest. It builds an
 * http URL on the host ApiHostConfig gives for "FEED_BACK_LOG", with path "/sdk/epl". It sends a
 * small fixed query plus the caller's params. Unlike the stats requests, it passes apiName and
 * version to the HttpRequest constructor. Header and client maps are empty and parseData returns
 * null.
 */
package com.lecloud.sdk.api.stats.report;

import android.content.Context;
import android.net.Uri;

import com.lecloud.sdk.api.config.ApiHostConfig;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class FeedbackLogRequest extends HttpRequest {

    protected Map<String, String> params;

    public FeedbackLogRequest(Context context, String apiName, String version) {
        super(context, apiName, version);
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Object parseData(Object result) {
        return null;
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        builder.authority(new ApiHostConfig().getHost("FEED_BACK_LOG"));
        String mPath = getPath();
        // getPath() here always returns a value, so the path is always set.
        if (mPath != null) {
            builder.path(mPath);
        }
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("ver", "1.0");
        requestParams.put("p3", "android");
        // "leid" is the package name of the app that owns the Context.
        requestParams.put("leid", mContext.getPackageName());
        requestParams.put("pver", "4.3.1");
        requestParams.put("mtype", "cloud");
        requestParams.put("type", "1");
        // setParams must be called first, because putAll with a null map throws
        // NullPointerException. Caller keys override the fixed ones above.
        requestParams.putAll(params);
        return requestParams;
    }

    @Override
    public Map<String, String> buildHttpHeadParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public Map<String, String> buildHttpClientParameter() {
        return new HashMap<String, String>();
    }

    public String getPath() {
        return "/sdk/epl";
    }

}
