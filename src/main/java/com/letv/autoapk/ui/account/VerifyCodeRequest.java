/*
 * Request for the check-code path that adds no parameters of its own and hands back the server
 * status code as its result, ignoring any message or body.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;

import java.util.Map;

class VerifyCodeRequest extends BaseApiRequest {

    public VerifyCodeRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/checkVCode";
    }

    @Override
    protected void addParams(Map<String, String> params) {
    }

    @Override
    protected int parseResponse(int code, String msg, String result, Object[] out) {
        return code;
    }
}
