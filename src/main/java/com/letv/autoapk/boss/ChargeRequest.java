/*
 * Asks for a price item and, when the state is 0, copies label, price, code and title from the
 * content into the caller's PayItem. Missing keys become empty strings.
 */
package com.letv.autoapk.boss;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The price item of an album on a platform (/getChargeInfo); fills the PayItem given as output.
 */
public class ChargeRequest extends BaseApiRequest {

    public ChargeRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getChargeInfo";
    }

    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        // When the first output is not a PayItem, the content is never read, yet state 0 is still
        // returned as success.
        if (state == 0 && outputs != null && outputs.length > 0 && outputs[0] instanceof PayItem) {
            JSONObject json = new JSONObject(content);
            PayItem item = (PayItem) outputs[0];
            item.label = json.optString("label");
            item.price = json.optString("price");
            item.code = json.optString("code");
            item.title = json.optString("title");
        }
        return state;
    }
}
