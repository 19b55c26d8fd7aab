/*
 * API request for the /doSupport path, used to submit praises.
 */
package com.letv.autoapk.ui.discover;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;

import java.util.Map;

class SupportRequest extends BaseApiRequest {

    public SupportRequest(Context ctx) {
        super(ctx);
    }

    @Override
    protected int parseResponse(int code, String msg, String data,
            Object[] outputs) {
        // Returns the server code unchanged and parses no data.
        return code;
    }

    @Override
    protected void addParams(Map<String, String> params) {
    }

    @Override
    protected String getPath() {
        return "/doSupport";
    }
}
