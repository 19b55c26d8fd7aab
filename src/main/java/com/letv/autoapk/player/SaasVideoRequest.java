/*
 * Differs from CpPlayRequest only in how the answer is parsed and in the time-token setter.
 */
package com.letv.autoapk.player;

import com.letv.android.client.cp.sdk.api.md.request.CpPlayRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SaaS play-info request: CpPlayRequest's URL and signature, answered as a SaasVideo (null
 * when the body is not JSON).
 */
class SaasVideoRequest extends CpPlayRequest {

    public void setTimeToken(String timeToken) {
        setRan(timeToken);
    }

    @Override
    public Object parseData(Object result) {
        try {
            // The result is turned into text first. Anything that does not parse as a JSON object
            // throws, and this method then returns null.
            return SaasVideo.fromJson(new JSONObject(String.valueOf(result)));
        } catch (JSONException e) {
            return null;
        }
    }
}
