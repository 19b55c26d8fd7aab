/*
 * Exchanges a WeChat authorization code for an access token in an xUtils task and reports the
 * outcome to the login activity's Handler. doBackground runs fetchAccessToken, and its JSON (or
 * null) goes through onSuccess to handleTokenResponse, while a task failure goes to onError. The
 * messages use the same shapes as LoginResultSender: what 4 with {result, API_WX} on success, and
 * what 3 with {mm, exception} on error.
 */
package com.letv.autoapk.open;

import android.os.Message;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.logging.ErrorLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;
import org.xutils.common.task.AbsTask;
import org.xutils.common.task.Priority;

class WxAccessTokenTask extends AbsTask<Object> {
	/**
	 * 传入的微信登录授权 Code
	 */
	private String code;
	final OpenLoginActivity activity;

	@Override
	protected Object doBackground() {
		return fetchAccessToken();
	}

	@Override
	protected void onSuccess(Object data) {
		JSONObject jsonResponse = (JSONObject) data;
		handleTokenResponse(jsonResponse);
	}

	public WxAccessTokenTask(OpenLoginActivity activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public Priority getPriority() {
		return Priority.UI_NORMAL;
	}

	protected JSONObject fetchAccessToken() {
		// The positional format puts the base URL (%4$s) first, then app id, secret and code; for
		// example base B, id A, secret S and code C give
		// B/sns/oauth2/access_token?appid=A&secret=S&code=C&grant_type=authorization_code.
		String url = String.format("%4$s/sns/oauth2/access_token?appid=%1$s&secret=%2$s"
				+ "&code=%3$s&grant_type=authorization_code", activity.config.wxAppId, activity.config.wxAppSecret,
				code, BaseApiRequest.getBaseUrl(activity));
		HttpURLConnection connection = null;
		InputStream is = null;
		JSONObject mJo = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("GET");
			connection.connect();
			// Any status other than 200 leaves mJo null, as does a read or parse failure below.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = connection.getInputStream();
				if (null == is) {
					return null;
				}
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
					StringBuilder sb = new StringBuilder();
					String line = null;
					// Lines are joined without separators, which is enough to rebuild a single
					// JSON document.
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					String responseStr = sb.toString();
					mJo = new JSONObject(responseStr);

				} catch (Exception e) {
					ErrorLogger.reportException(e);
				} finally {
					try {
						is.close();
						connection.disconnect();
					} catch (Exception e) {
						ErrorLogger.reportException(e);
					}
				}
			}
		} catch (MalformedURLException e) {
			// an invalid URL yields no result and is not logged
		} catch (Exception e) {
			ErrorLogger.reportException(e);
		}
		return mJo;
	}

	protected void handleTokenResponse(JSONObject tokenJsonResponse) {
		LoginResult res = new LoginResult();
		try {
			res.platform = "mm";
			// A null response or a missing key makes a read here throw, and the catch then sends
			// the error message with platform mm, which was set first.
			res.expiresAt = tokenJsonResponse.getLong("expires_in");
			res.openId = tokenJsonResponse.getString("openid");
			res.token = tokenJsonResponse.getString("access_token");
			res.refreshToken = tokenJsonResponse.getString("refresh_token");
			Message msg = new Message();
			msg.what = 4;
			msg.obj = new Object[] { res, OpenSdkManager.API_WX };
			activity.getHandler().sendMessage(msg);
		} catch (Exception e) {
			ErrorLogger.reportException(e);
			Message msg = new Message();
			msg.what = 3;
			msg.obj = new Object[] { res.platform, e };
			activity.getHandler().sendMessage(msg);
		}
	}

	@Override
	protected void onError(Throwable ex, boolean isCallbackError) {
		Message msg = new Message();
		msg.what = 3;
		msg.obj = new Object[] { "mm", ex };
		activity.getHandler().sendMessage(msg);
	}
}
