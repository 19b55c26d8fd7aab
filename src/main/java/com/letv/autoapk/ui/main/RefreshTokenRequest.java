/*
 * Posts to "/refreshToken" with the client id as a header. From a non-empty JSON reply it stores
 * the new access token in the saved login info and keeps the new refresh token in application
 * values.
 */
package com.letv.autoapk.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.network.RequestParams2;
import com.letv.autoapk.utils.SerializeUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class RefreshTokenRequest extends BaseApiRequest {
	public RefreshTokenRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/refreshToken";
	}

	@Override
	protected void addParams(Map<String, String> params) {
		
	}

	@Override
	protected void addHeaders(RequestParams2 rp) {
		super.addHeaders(rp);
		rp.putParam("clientId", MyApplication.getInstance().getClientId());
	}

	@Override
	protected int parseResponse(int statusCode, String statusMessage,
			String responseJsonStr, Object[] extraParams) throws JSONException {
		// An empty reply stores nothing, and the status code is still returned unchanged.
		if (!TextUtils.isEmpty(responseJsonStr)) {
			JSONObject jsonObject = new JSONObject(responseJsonStr);
			// optString does not throw on a missing key, so a reply that lacks a field still
			// stores whatever optString returns for it.
			final String token = jsonObject.optString("access_token");
			String expireTime = jsonObject.optString("expires_in");
			LoginInfo userInfo = (LoginInfo) SerializeUtils.getObject(context, "userinfo");
			// With no saved login info only the refresh token is stored; the access token is not
			// kept anywhere.
			if (userInfo != null) {
				userInfo.setToken(token);
				SerializeUtils.putObject(context, "userinfo", userInfo);
			}
			MyApplication.getInstance().putValue("refreshToken", jsonObject.optString("refresh_token"));
		}
		return statusCode;
	}

}
