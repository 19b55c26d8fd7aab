/*
 * Registration request for the mobile-register path: it sends only the parameters a caller sets
 * and, on success, turns the first entry of the response list into a LoginInfo appended to the
 * caller's output list.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;
import android.text.TextUtils;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.LoginInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册接口.
 * 
 */
class MobileRegisterRequest extends BaseApiRequest {

    /**
     * 构造函数.
     * 
     * @param context
     */
    public MobileRegisterRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/mobileRegister";
    }

    @Override
    protected void addParams(Map<String, String> params) {
    }

    @Override
    protected int parseResponse(int code, String msg, String result, Object[] out)
            throws JSONException {
        // Parsing runs only for code 0 with a non-empty body; the code is returned either way, so
        // a failed request leaves out[0] untouched.
        if (code == 0 && !TextUtils.isEmpty(result)) {
            // out[0] must be a mutable List<LoginInfo>; RegisterTask passes its loginInfos here.
            List<LoginInfo> loginInfos = (List<LoginInfo>) out[0];
            JSONArray list = new JSONObject(result).getJSONArray("list");
            LoginInfo loginInfo = new LoginInfo();
            JSONObject jsonObj = list.getJSONObject(0);
            loginInfo.setUserId(jsonObj.optString("userId"));
            loginInfo.setUserIcon(jsonObj.optString("userIcon"));
            loginInfo.setToken(jsonObj.optString("token"));
            loginInfo.setNickName(jsonObj.optString("nickName"));
            loginInfo.setBirthday(jsonObj.optLong("birthday"));
            loginInfo.setGender(jsonObj.optInt("gender"));
            loginInfos.add(loginInfo);
        }
        return code;
    }
}
