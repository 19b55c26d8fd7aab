/*
 * Turns the Weibo SDK's authorization callbacks into LoginHelper callback calls, tagging each
 * result with platform weibo. A valid token in the returned bundle yields a success with expiry,
 * uid, token and refresh token, and anything else is reported as an error.
 */
package com.letv.autoapk.open;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthListener2 implements WeiboAuthListener {
	final LoginHelper session;

	WeiboAuthListener2(LoginHelper session) {
		this.session = session;
	}

	public void onComplete(Bundle values) {
		Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
		if (mAccessToken.isSessionValid()) {
			LoginResult res = new LoginResult();
			res.expiresAt = mAccessToken.getExpiresTime();
			res.openId = mAccessToken.getUid();
			res.token = mAccessToken.getToken();
			res.refreshToken = mAccessToken.getRefreshToken();
			res.platform = "weibo";
			session.callback.onSuccess(res, session.loginType);
		} else {
			// With no code present the error message is empty; with code X it reads a newline
			// followed by Obtained the code: X.
			String code = values.getString("code");
			String message = "";
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			LoginResult res = new LoginResult();
			res.platform = "weibo";
			session.callback.onError(res, session.loginType, new Exception(message));
		}
	}

	public void onCancel() {
		LoginResult res = new LoginResult();
		res.platform = "weibo";
		session.callback.onCancel(res, session.loginType);
	}

	public void onWeiboException(WeiboException e) {
		LoginResult res = new LoginResult();
		res.platform = "weibo";
		session.callback.onError(res, session.loginType, e);
	}
}
