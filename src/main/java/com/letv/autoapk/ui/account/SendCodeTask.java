/*
 * Task that asks the server to send a check code to a phone number and, on status 0, signals the
 * owner fragment and shows a code-sent toast. fetchStatus supplies the status that onResult passes
 * to onCodeResult.
 */
package com.letv.autoapk.ui.account;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;

class SendCodeTask extends BaseAsyncTask {

    @Override
    protected void onResult(Object result) {
        onCodeResult((Integer) result);
    }

    @Override
    protected Object doBackground() {
        return fetchStatus();
    }

    /**
     * 处理验证码请求结果.
     * 
     * @param status 请求结果状态码
     */
    protected void onCodeResult(Integer status) {
        if (status == 0) {
            // An empty message with what 0 goes to the owner's handler; any other status gives no
            // feedback from this task.
            owner.getHandler().sendEmptyMessage(0);
            owner.baseActivity.showToast(owner.getString(R.string.codesent), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 获取请求返回结果状态码.
     * 
     * @return 状态码
     */
    protected Integer fetchStatus() {
        SendMobileCheckCodeRequest request = new SendMobileCheckCodeRequest(owner.baseActivity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phoneNumber);
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        // This request names the key country_code, whereas RegisterTask sends countryCode.
        params.put("country_code", SystemUtils.getCountryCode(owner.getActivity()));
        // No outputs are set, so only the status code comes back.
        return request.setParams(params).execute(0);
    }

    /* package */final RegisterFragment owner;

    /* package */final String phoneNumber;

    /**
     * 构造函数.
     * 
     * @param fragment 当前碎片
     * @param phone 手机号
     */
    /* package */SendCodeTask(RegisterFragment fragment, Fragment parentFragment, String phone) {
        super(parentFragment);
        owner = fragment;
        phoneNumber = phone;
    }
}
