/*
 * Requests /checkVersion with the tenant id and copies the reply's three fields into the caller's
 * JSONObject.
 */
package com.letv.autoapk.update;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Asks the server for the newest app version: content {versionCode, versionName, url}. Outputs:
 * a JSONObject filled with that content.
 */
class VersionRequest extends BaseApiRequest {

    VersionRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/checkVersion";
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("tenantId", MyApplication.getInstance().getTenantId());
    }

    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        // Only state 0 is parsed. Missing fields become 0 or an empty string through optInt and
        // optString, and content that is not a JSON object throws JSONException.
        if (state == 0) {
            JSONObject version = new JSONObject(content);
            // Writes into the existing object rather than replacing it, since outputs[0] is the
            // reference the caller kept.
            JSONObject target = (JSONObject) outputs[0];
            target.put("versionCode", version.optInt("versionCode"));
            target.put("versionName", version.optString("versionName"));
            target.put("url", version.optString("url"));
        }
        return state;
    }
}
