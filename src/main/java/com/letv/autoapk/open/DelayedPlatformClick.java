package com.letv.autoapk.open;

/**
 * Runs login for the stored login type when posted later.
 */
class DelayedPlatformClick implements Runnable {
	final OpenLoginActivity activity;
	final int loginType;

	DelayedPlatformClick(OpenLoginActivity activity, int con) {
		this.activity = activity;
		this.loginType = con;
	}

	public void run() {
		activity.loginHelper.login(loginType);
	}
}
