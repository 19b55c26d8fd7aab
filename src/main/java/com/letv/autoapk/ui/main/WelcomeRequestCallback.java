/*
 * Receives the result of WelcomeActivity's token refresh; success and failure both do nothing,
 * leaving stored values as parseResponse wrote them.
 */
package com.letv.autoapk.ui.main;

import com.letv.autoapk.base.net.NetCallback2;

class WelcomeRequestCallback implements NetCallback2 {
	final WelcomeActivity activity;
	
	WelcomeRequestCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object[] object) {
	}

	@Override
	public void onFailure(int statusCode, String statusMessage) {
	}

}
