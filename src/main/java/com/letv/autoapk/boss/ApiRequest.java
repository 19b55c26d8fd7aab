/*
 * Requests pay info and, when the state is 0, parses the content object into the LepayInfo the
 * caller passed as the first output.
 */
package com.letv.autoapk.boss;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * /getPayInfo: the merchant pay info of a new order of a package (merchantNo, marchantBusinessId, productId,
 * outTradeNo, signKey), read into the LepayInfo output.
 */
public class ApiRequest extends BaseApiRequest {

    public ApiRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getPayInfo";
    }

    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        if (state == 0) {
            // outputs[0] must be a LepayInfo; content that is not a JSON object ends as -2 through
            // JSONException.
            readPayInfo(new JSONObject(content), (LepayInfo) outputs[0]);
        }
        return state;
    }

    /**
     * Shared with OrderListRequest for an order's payInfo; missing keys become empty strings, and
     * the same info object is returned so calls can be chained.
     */
    static LepayInfo readPayInfo(JSONObject o, LepayInfo info) {
        info.merchantNo = o.optString("merchantNo");
        info.marchantBusinessId = o.optString("marchantBusinessId");
        info.productId = o.optString("productId");
        info.outTradeNo = o.optString("outTradeNo");
        info.signKey = o.optString("signKey");
        return info;
    }
}
