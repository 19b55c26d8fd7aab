/*
 * Login request for /mobileLogin: parseResponse turns a successful JSON payload into one LoginInfo
 * and zero or more ConfigInfo entries, appends them to lists the caller supplies, and saves the
 * refresh token as a preference. No extra parameters are added.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;
import android.text.TextUtils;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.boss.ConfigInfo;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.context.MyApplication;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseApiRequest {

	public LoginRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/mobileLogin";
	}

	@Override
	protected void addParams(Map<String, String> params) {
	}

	@Override
	protected int parseResponse(int status,String message, String payload, Object[] data) throws JSONException {
		// data[0] must be a List<LoginInfo> and data[1] a List<ConfigInfo>; on a non-zero status
		// or an empty payload nothing is parsed and the status passes through unchanged.
		if (status == 0 && !TextUtils.isEmpty(payload)) {
			List<LoginInfo> loginInfoList = (List<LoginInfo>) data[0];
			List<ConfigInfo> configInfoList = (List<ConfigInfo>) data[1];
			JSONObject jso = new JSONObject(payload);
			// "list" is required and only its first element is read; a missing or empty list
			// throws JSONException.
			JSONArray list = jso.getJSONArray("list");
			JSONArray vipData = jso.optJSONArray("vipData");
			LoginInfo loginInfo = new LoginInfo();
			JSONObject lo = list.getJSONObject(0);
			loginInfo.setUserId(lo.optString("userId"));
			loginInfo.setNickName(lo.optString("nickName"));
			loginInfo.setUserIcon(lo.optString("userIcon"));
			loginInfo.setBirthday(lo.optLong("birthday"));
			loginInfo.setGender(lo.optInt("gender"));
			loginInfo.setToken(lo.optString("token"));
			loginInfo.setPhoneNumber(lo.optString("phoneNumber"));
			loginInfo.setState(lo.optInt("state"));

			// isVip is read strictly: when it is absent or not an int, the user gets 1 and the
			// error is reported, instead of the 0 that optInt would give.
			try {
				loginInfo.setIsVip(lo.getInt("isVip"));
			} catch (Exception e) {
				loginInfo.setIsVip(1);
				ErrorLogger.reportException(e);
			}
			
			if(vipData != null){
				for(int i = 0;i<vipData.length();i++){
				  ConfigInfo  configInfo =  new ConfigInfo();
					JSONObject vipJson = (JSONObject) vipData.get(i);
					// Each vipData entry maps endTime into the url field, level into type and id
					// into tag.
					configInfo.setUrl(vipJson.optString("endTime"));
					configInfo.setType(vipJson.optInt("level"));
					configInfo.setTag(vipJson.optString("id"));
					configInfoList.add(configInfo);
				}
			}
			MyApplication.getInstance().putPreference("refreshToken",lo.optString("refreshToken"));

			loginInfoList.add(loginInfo);
		}
		return status;
	}
}
