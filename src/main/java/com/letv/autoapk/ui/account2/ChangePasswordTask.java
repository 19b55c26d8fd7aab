/*
 * Runs the password change off the main thread and reports the result on the fragment.
 * doBackground builds and executes a ChangePasswordRequest and returns its integer status.
 * onResult casts that status back and hands it to handleResult, which toasts and finishes the
 * activity on 0, stays silent on 1 and toasts a failure for any other value.
 */
package com.letv.autoapk.ui.account2;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

class ChangePasswordTask extends BaseAsyncTask {
    final ChangePasswordFragment fragment;
    final String oldPassword;
    final String newPassword;

    ChangePasswordTask(ChangePasswordFragment frag, Fragment originFragment,String oldpassword,String newPassword) {
        super(originFragment);
        fragment = frag;
        this.oldPassword = oldpassword;
        this.newPassword = newPassword;
    }

    protected void onResult(Object object) {
        handleResult((Integer)object);
    }

    protected Object doBackground() {
        return fetchStatus();
    }

    /**
     * Status 1 shows no message and leaves the form open.
     */
    protected void handleResult(Integer status) {
        
        if (status == 0) {
            fragment.baseActivity.showToast(fragment.getString(R.string.update_password_sucess), Toast.LENGTH_SHORT);
            fragment.getActivity().finish();
        } else if (status == 1) {
        } else {
          fragment.baseActivity.showToast(fragment.getString(R.string.update_password_failure), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Both passwords go through PasswordEncoder before sending; username is added only when the
     * fragment captured login info.
     */
    protected Integer fetchStatus() {

        ChangePasswordRequest request = new ChangePasswordRequest(fragment.baseActivity);
        Map<String,String> params = new HashMap<String,String>();
        // User and tenant ids come from stored session and application state, not from the form.
        params.put("userId", NetUtils.getUserId(fragment.baseActivity));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("oldPassword", PasswordEncoder.encode(oldPassword));
        params.put("newPassword", PasswordEncoder.encode(newPassword));
        params.put("app_key", "app_key");
        params.put("s", "1");

        if(fragment.loginInfo != null){
        	params.put("username", fragment.loginInfo.getNickName());
        }
        return request.setParams(params).execute(0);
    }
}
