/*
 * Describes the /doSupport call. It adds no parameters of its own and turns any response into its
 * response code, ignoring the body and content type.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;

import java.util.Map;

class SupportRequest extends BaseApiRequest {
    public SupportRequest(Context context) {
        super(context);
    }

    @Override
    protected int parseResponse(int responseCode, String responseBody, String contentType, Object[] parameters) {
        return responseCode;
    }

    @Override
    protected void addParams(Map<String, String> map) {
    }

    @Override
    protected String getPath() {
        return "/doSupport";
    }
}
