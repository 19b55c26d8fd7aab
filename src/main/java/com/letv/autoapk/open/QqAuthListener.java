/*
 * Handles the QQ SDK's login callbacks and reports them through the LoginHelper's callback, with
 * platform qq and the helper's current login type. A successful response stores the token and
 * openid on the shared Tencent instance before the result is built.
 */
package com.letv.autoapk.open;

import android.text.TextUtils;

import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.context.MyApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqAuthListener implements IUiListener {
	final LoginHelper session;

	QqAuthListener(LoginHelper session) {
		this.session = session;
	}

	public void onCancel() {
		LoginResult res = new LoginResult();
		res.platform = "qq";
		session.callback.onCancel(res, session.loginType);
	}

	public void onComplete(Object values) {
		if (values == null) {
			return;
		}
		JSONObject jsonResponse = (JSONObject) values;
		if (null != jsonResponse && jsonResponse.length() == 0) {
			return;
		}
		LoginResult res = new LoginResult();
		res.platform = "qq";
		try {
			String token = jsonResponse.getString("access_token");
			String expiresIn = jsonResponse.getString("expires_in");
			String openId = jsonResponse.getString("openid");
			// If any of the three values is empty, no callback is made at all; a missing key makes
			// getString throw, which is reported through onError.
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)) {
				Tencent api = (Tencent) MyApplication.getInstance().getOpenSdkManager().getAuthObject(OpenSdkManager.API_QQ);
				api.setAccessToken(token, expiresIn);
				api.setOpenId(openId);
				res = new LoginResult();
				res.platform = "qq";
				// expires_in is in seconds, so 7776000 adds 7776000000 ms to the current time; a
				// non-numeric value throws here after the token is already set on the Tencent
				// instance.
				res.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
				res.openId = openId;
				res.token = token;
				session.callback.onSuccess(res, session.loginType);
			}
		} catch (Exception e) {
			ErrorLogger.reportException(e);
			session.callback.onError(res, session.loginType, e);
		}
	}

	public void onError(UiError e) {
		LoginResult res = new LoginResult();
		res.platform = "qq";
		session.callback.onError(res, session.loginType, new Exception(e.errorMessage));
	}
}
