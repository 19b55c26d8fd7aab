/*
 * Fetches a node list from a full URL supplied by the caller and parses the JSON reply into a
 * NodeInfoList; no query, header or client parameters are added.
 */
package com.lecloud.sdk.api.md.request;

import android.net.Uri;

import com.lecloud.sdk.api.md.entity.live.NodeInfoList;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NodeInfoRequest extends HttpRequest {

    private String url;

    public NodeInfoRequest() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Uri.Builder buildUrl() {
        // setUrl must be called first. The URL, including any query string, is used unchanged as
        // the base of the request.
        return Uri.parse(url).buildUpon();
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> paramters = new HashMap<String, String>();
        return paramters;
    }

    @Override
    public Object parseData(Object data) {
        NodeInfoList live = null;
        try {
            // Null data becomes the text "null", which JSONObject rejects, so the method logs the
            // error and returns null.
            live = NodeInfoList.fromJson(new JSONObject(String.valueOf(data)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return live;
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
}
