/*
 * Submits a password reset for a verified phone number in the background and, on success, tells
 * the user and closes the activity. The phone number and check code come from the parent
 * PhoneVerifyFragment's fields, while the password is passed in.
 */
package com.letv.autoapk.ui.account;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过手机找回密码
 */
class PhoneRegisterTask extends BaseAsyncTask {

    final PhoneVerifyFragment parentFragment;
    final String password;
    
    PhoneRegisterTask( 
        PhoneVerifyFragment parentFragment,
        Fragment taskFragment, 
        String password 
    ) {
        super(taskFragment);
        this.parentFragment = parentFragment;
        this.password= password;
    }

    @Override
    protected void onResult(Object result) {
         onVerifyResult((Integer)result);
    }

    @Override
    protected Object doBackground() {
        return fetchStatus();
    }

    protected void onVerifyResult( Integer status ) {
        
        // Only status 0 gets a reaction; any other status is silent here. getActivity can return
        // null once the fragment is detached, hence the check.
        if(status == 0){
            parentFragment.baseActivity.showToast(parentFragment.getResources().getString(R.string.forgetPassword_tip), Toast.LENGTH_SHORT);
            if(parentFragment.getActivity() != null )
            parentFragment.getActivity().finish();
        }
    }

    protected Integer fetchStatus() {
        PasswordResetRequest request = new PasswordResetRequest(parentFragment.baseActivity);
        Map<String, String> para = new HashMap<String, String>();
        para.put("mobile", parentFragment.phoneNumber);
        para.put("tenantId", MyApplication.getInstance().getTenantId());
        para.put("userId", NetUtils.getUserId(parentFragment.baseActivity));
        para.put("checkcode", parentFragment.checkCode);
        // The password is sent only in its PasswordEncoder form, and "s" is fixed at "1".
        para.put("userPassword", PasswordEncoder.encode(password));
        para.put("s", "1");
        // execute(0) returns the request's status code, which onResult receives boxed as an
        // Integer.
        return request.setParams(para).execute(0);
    }
}
