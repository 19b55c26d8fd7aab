/*
 * Request for the "/passwordResetCheckCode" path that adds no parameters of its own, so every
 * parameter comes from setParams. parseResponse returns the server's code unchanged, and
 * PasswordResetCheckCodeTask counts 0 as success.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;

import java.util.Map;

class PasswordResetCheckCodeRequest extends BaseApiRequest {

    public PasswordResetCheckCodeRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/passwordResetCheckCode";
    }

    @Override
    protected void addParams(Map<String, String> params) {

    }

    @Override
    protected int parseResponse(int code, String message, String contentSmall, Object[] objs) {
        return code;
    }
}
