/*
 * Request for the "/sendMobileCheckCode" path that adds no parameters itself, so callers supply
 * all of them through setParams. parseResponse returns the server's code unchanged, and the
 * constructor also keeps the context in a field.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;

import java.util.Map;

class SendMobileCheckCodeRequest extends BaseApiRequest {

    Context context;

    public SendMobileCheckCodeRequest(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected String getPath() {
        return "/sendMobileCheckCode";
    }

    @Override
    protected void addParams(Map<String, String> params) {

    }

    @Override
    protected int parseResponse(int code, String message, String contentSmall, Object[] objs) {
        return code;
    }
}
