/*
 * Callbacks through which a login attempt reports cancel, success or error.
 */
package com.letv.autoapk.open;

 interface LoginResultCallback {
	void onCancel(LoginResult res, int loginType);
	void onSuccess(LoginResult res, int loginType);
	void onError(LoginResult res, int loginType, Throwable ex);
}
