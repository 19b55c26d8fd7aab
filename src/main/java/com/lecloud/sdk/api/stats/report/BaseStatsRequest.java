/*
 * Base for the stats requests. It builds an http URL on the host ApiHostConfig gives for "STATS",
 * using the subclass's getPath(), plus a query map of fixed client and device fields. Subclasses
 * call super.buildUrlParameter() and then add their own keys, ending with putAll(params).
 * Parameters set through setParams therefore override any base key of the same name. Header and
 * client-parameter maps are empty.
 */
package com.lecloud.sdk.api.stats.report;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.lecloud.sdk.api.config.ApiHostConfig;
import com.lecloud.sdk.device.DisplayUtils;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.http.httputils.DataUtils;
import com.lecloud.sdk.http.request.HttpRequest;
import com.letvcloud.cmf.CmfHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseStatsRequest extends HttpRequest {

    /**
     * Caller parameters, held by reference and expected to be set through setParams before the
     * request builds its query.
     */
    protected Map<String, String> params;

    public BaseStatsRequest(Context context) {
        setContext(context);
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        builder.authority(new ApiHostConfig().getHost("STATS"));
        String mPath = getPath();
        // A null path leaves the URL with only scheme and host.
        if (mPath != null) {
            builder.path(mPath);
        }
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> requestParams = new HashMap<String, String>();

        requestParams.put("ver", "3.0.5");
        requestParams.put("p1", "3");
        // An "android-tv" cf gets one p2/p3 pair, and every other cf value gets the other.
        if (LeCloudPlayerConfig.getInstance().getCf().equals("android-tv")) {
            requestParams.put("p2", "33");
            requestParams.put("p3", "330");
        } else {
            requestParams.put("p2", "32");
            requestParams.put("p3", "322");
        }

        requestParams.put("auid", DataUtils.generateDeviceId(mContext));
        requestParams.put("nt", DataUtils.getNetType(mContext));
        // A new random value on each build, so two requests with the same fields still get
        // different URLs.
        requestParams.put("r", Math.random() + "");

        Pair pair = DisplayUtils.getScreenSize(mContext);

        requestParams.put("mac", DataUtils.getMacAddress(mContext));
        requestParams.put("os", "android");
        requestParams.put("osv", DataUtils.getOSVersionName());
        requestParams.put("app", "4.3.1");
        requestParams.put("bd", DataUtils.getBrandName());
        requestParams.put("xh", DataUtils.getDeviceName());
        // Screen size as first_second from DisplayUtils, for example 1080_1920.
        requestParams.put("ro", pair.first + "_" + pair.second);
        requestParams.put("cdev", CmfHelper.getInstance().getCdeVersion());
        requestParams.put("caid", "600");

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

    public abstract String getPath();
}
