/*
 * Requests a player configuration for one activity from the "ACTION_COVER_CONFIG" host and parses
 * the reply into an ActionLiveConfig. setActivityId must be called before buildUrlParameter,
 * because the activity id is the only caller-supplied query value. The header and client maps are
 * sent empty.
 */
package com.lecloud.sdk.api.md.request;

import android.net.Uri;
import android.os.Bundle;

import com.lecloud.sdk.api.config.ApiHostConfig;
import com.lecloud.sdk.api.md.entity.action.ActionLiveConfig;
import com.lecloud.sdk.device.NetworkUtils2;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CoverConfigRequest extends HttpRequest {

    protected Bundle params;
    private String activityId;

    public void setParams(Bundle params) {
        this.params = params;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        ApiHostConfig apiHostConfig = new ApiHostConfig();
        builder.authority(apiHostConfig.getHost("ACTION_COVER_CONFIG"));
        String path = getPath();
        if (path != null) {
            builder.path(path);
        }
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> paramters = new HashMap<String, String>();
        paramters.put("activityId", activityId);
        // NetworkUtils2.getLocalIpAddress is called each time parameters are built rather than
        // cached here.
        paramters.put("ip", NetworkUtils2.getLocalIpAddress());
        // The key is spelled "lientType" and is sent exactly so.
        paramters.put("lientType", "3");
        paramters.put("ver", "v4");
        return paramters;
    }

    @Override
    public Object parseData(Object data) {
        // Null data returns null, and any exception during parsing (not only a JSON error) is
        // logged and also yields null.
        if (data != null) {
            try {
                return ActionLiveConfig.fromJson(new JSONObject(String
                        .valueOf(data)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public Map<String, String> buildHttpHeadParameter() {
        Map<String, String> headParameter = new HashMap<String, String>();
        return headParameter;
    }

    @Override
    public Map<String, String> buildHttpClientParameter() {
        Map<String, String> clientParameter = new HashMap<String, String>();
        return clientParameter;
    }

    public String getPath() {
        return "rtmp/getPlayerConfigeration";
    }
}
