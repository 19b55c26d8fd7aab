/*
 * Request for the password-reset path that adds no parameters of its own and returns the server
 * status code unchanged.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;

import java.util.Map;

class PasswordResetRequest extends BaseApiRequest {
    public PasswordResetRequest(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected String getPath() {
        return "/passwordReset";
    }

    @Override
    protected void addParams(Map<String, String> params) {
    }

    Context context;

    /**
     * msg, result and out are ignored, so callers learn only the code.
     */
    @Override
    protected int parseResponse(int code, String msg, String result, Object[] out) {
        return code;
    }
}
