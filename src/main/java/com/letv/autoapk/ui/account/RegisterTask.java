/*
 * Registration task: fetchStatus builds the register parameters and runs MobileRegisterRequest,
 * which fills loginInfos, and onResult hands the returned status to onRegisterResult. A status of
 * 0 saves the account, marks the application as logged in and stores the first login record; any
 * other status changes nothing.
 */
package com.letv.autoapk.ui.account;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.PasswordEncoder;
import com.letv.autoapk.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RegisterTask extends BaseAsyncTask {
    @Override
    protected void onResult(Object result) {
        onRegisterResult((Integer) result);
    }

    @Override
    protected Object doBackground() {
        return fetchStatus();
    }

    /**
     * 处理注册响应.
     * 
     * @param status 请求返回状态码
     */
    protected void onRegisterResult(Integer status) {
        if (status != null && status == 0) {
            // loginInfos is read after fetchStatus let the request append to it, so it holds a
            // parsed record only when the response carried one.
            owner.saveAccount(mobile, password, owner.baseActivity, loginInfos, 0);
            MyApplication.getInstance().putBoolean("isLogin", true);
            if (loginInfos.size() > 0) {
                owner.saveLoginInfo(owner.baseActivity, loginInfos.get(0));
            }
        }
    }

    /**
     * 获取请求返回结果状态码.
     * 
     * @return 状态码
     */
    protected Integer fetchStatus() {
        MobileRegisterRequest request = new MobileRegisterRequest(owner.baseActivity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        // The password is encoded before sending, while saveAccount above receives the raw field.
        params.put("password", PasswordEncoder.encode(password));
        params.put("s", "1");
        params.put("checkCode", checkCode);
        // 当前国家代码
        params.put("countryCode", SystemUtils.getCountryCode(owner.getActivity()));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("version", "2");
        // 用户名
        params.put("username", mobile);
        // Passing loginInfos as the single output slot is what lets parseResponse add the new
        // LoginInfo to this task's list.
        int status = request.setParams(params).setOutputs(new Object[] {
            loginInfos
        }).execute(0);
        return status;
    }

    /* package */final RegisterFragment owner;

    /* package */final String mobile;

    /* package */final String password;

    /* package */final String checkCode;

    /* package */List<LoginInfo> loginInfos = new ArrayList<LoginInfo>();

    /**
     * 构造函数.
     * 
     * @param fragment 当前碎片
     * @param mobile 手机号
     * @param password 密码
     * @param checkCode 验证码
     */
    /* package */RegisterTask(RegisterFragment fragment, Fragment Fragment, String mobile,
            String password, String checkCode) {
        // The second fragment goes to the base task; the first is the owner used for the activity,
        // request context and saving.
        super(Fragment);
        owner = fragment;
        this.mobile = mobile;
        this.password = password;
        this.checkCode = checkCode;
    }

}
