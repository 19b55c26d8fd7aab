/*
 * Turns login callbacks into messages on the login activity's Handler: what 2 on cancel with no
 * payload, 4 on success with {result, loginType}, and 3 on error with {platform, exception}.
 */
package com.letv.autoapk.open;

import android.os.Message;

class LoginResultSender implements LoginResultCallback {
	final OpenLoginActivity activity;

	LoginResultSender(OpenLoginActivity activity) {
		this.activity = activity;
	}

	public void onCancel(LoginResult res, int loginType) {
		Message msg = new Message();
		msg.what = 2;
		activity.getHandler().sendMessage(msg);
	}

	public void onSuccess(LoginResult res, int loginType) {
		Message msg = new Message();
		msg.what = 4;
		msg.obj = new Object[] { res, loginType };
		activity.getHandler().sendMessage(msg);
	}

	public void onError(LoginResult res, int loginType, Throwable ex) {
		Message msg = new Message();
		msg.what = 3;
		msg.obj = new Object[] { res.platform, ex };
		activity.getHandler().sendMessage(msg);
	}
}
