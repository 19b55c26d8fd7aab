/*
 * Requests activity information from the "ACTION" host. It reuses LivePlayInfoRequest's empty
 * header and client maps but replaces the URL, query parameters, path and parser. setParams must
 * be called before buildUrlParameter, since every caller-supplied query value comes from the
 * stored bundle. The response text is parsed into an ActionInfo.
 */
package com.lecloud.sdk.api.md.request;

import android.net.Uri;
import android.os.Bundle;

import com.lecloud.sdk.api.config.ApiHostConfig;
import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.device.SignatureUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityInfoRequest extends LivePlayInfoRequest {
    /**
     * Holds the bundle passed to setParams. This class never assigns the inherited params field,
     * so parameters built here always come from params2.
     */
    protected Bundle params2;

    @Override
    public void setParams(Bundle params) {
        params2 = params;
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        ApiHostConfig apiHostConfig = new ApiHostConfig();
        builder.authority(apiHostConfig.getHost("ACTION"));
        String path = getPath();
        if (path != null) {
            builder.path(path);
        }
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("p", params2.getString("businessline"));
        paramters.put("activityId", params2.getString("actionId"));
        paramters.put("ver", "v4");

        // The signature info is derived from the application context, so mContext must already be
        // set when parameters are built.
        paramters.put("key", SignatureUtils.getSignatureInfo(mContext.getApplicationContext()));
        paramters.put("keyType", "2");
        paramters.put("cf", LeCloudPlayerConfig.getInstance().getCf());
        paramters.put("spf", LeCloudPlayerConfig.getInstance().getSpf());
        paramters.put("pf", "android");
        return paramters;
    }

    @Override
    public Object parseData(Object data) {
        // Returns null when data is null or the text is not valid JSON; the parse error is only
        // logged.
        ActionInfo info = null;
        if (data != null) {
            try {
                info = ActionInfo.fromJson(new JSONObject(String.valueOf(data)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return info;
    }

    @Override
    public String getPath() {
        return "rtmp/getActivityInfoForPlayer";
    }
}
