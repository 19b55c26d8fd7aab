/*
 * Asks the server to send a check code to a phone number. fetchStatus runs the request inside
 * doBackground with the phone, tenant and user ids and returns the server's code. onResult passes
 * that code to handleResult, which on 0 posts message 0 to the fragment's handler to start its
 * resend countdown.
 */
package com.letv.autoapk.ui.account;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

class PasswordResetCheckCodeTask extends BaseAsyncTask {
    final VerifyCodeFragment fragment;
    final String phoneNumber;

    PasswordResetCheckCodeTask(VerifyCodeFragment fragment, Fragment f, String phoneNumber) {
        super(f);
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected Object doBackground() {
        return fetchStatus();
    }

    /**
     * A non-zero code gives no feedback here.
     */
    protected void handleResult(Integer result) {
        if (result == 0) {
            //获取验证码成功
            fragment.getHandler().sendEmptyMessage(0);
        }
    }

    protected Integer fetchStatus() {
        PasswordResetCheckCodeRequest request = new PasswordResetCheckCodeRequest(fragment.baseActivity);
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("userId", NetUtils.getUserId(fragment.baseActivity));
        return request.setParams(params).execute(0);
    }

    @Override
    protected void onResult(Object result) {
        handleResult((Integer) result);
    }
}
