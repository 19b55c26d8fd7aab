/*
 * doBackground checks the code, and onResult either moves to step 2 or reports a bad code. The
 * phone number is read from the fragment when the task runs, while the code is fixed when the task
 * is built. Both are passed on in the next step's arguments.
 */
package com.letv.autoapk.ui.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Password reset step 1: checks the SMS code at /checkVCode; a good code opens step 2 (PhoneVerifyFragment)
 * with "phoneNumber" and "checkCode".
 */
class VerifyCheckCodeTask extends BaseAsyncTask {
    final VerifyCodeFragment fragment;
    final String code;

    VerifyCheckCodeTask(VerifyCodeFragment fragment, Fragment f, String code) {
        super(f);
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    protected Object doBackground() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", fragment.phoneNumber);
        params.put("checkCode", code);
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        // The request's result is used as a status, where 0 means the code was accepted.
        return new VerifyCodeRequest(fragment.baseActivity).setParams(params).execute(0);
    }

    @Override
    protected void onResult(Object result) {
        // Any non-zero status, not only a wrong code, shows the enter-code message.
        if ((Integer) result == 0) {
            Bundle args = new Bundle();
            args.putString("phoneNumber", fragment.phoneNumber);
            args.putString("checkCode", code);
            PhoneVerifyFragment next = new PhoneVerifyFragment();
            next.setArguments(args);
            // Step 2 replaces the content of R.id.container and goes on the back stack, so back
            // returns to the code page.
            fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, next)
                    .addToBackStack(null).commit();
        } else {
            fragment.baseActivity.showToast(fragment.getString(R.string.signup_input_validata_code), Toast.LENGTH_SHORT);
        }
    }
}
