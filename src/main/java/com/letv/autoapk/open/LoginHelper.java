/*
 * Starts a third-party sign-in on Weibo, QQ or WeChat for a host activity and reports failures
 * found before any request to the LoginResultCallback. It takes each SDK object from the app's
 * OpenSdkManager. The Weibo SsoHandler and the QQ listener sit on package-visible fields so that
 * OpenLoginActivity can pass activity results back to them.
 */
package com.letv.autoapk.open;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.SystemUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

class LoginHelper {
    public static final String TAG = LoginHelper.class.getSimpleName();
    SsoHandler ssoHandler;
    IUiListener qqListener = new QqAuthListener(this);

    private BaseActivity2 activity;
    LoginResultCallback callback;
    int loginType;

    public LoginHelper(BaseActivity2 activity, LoginResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void login(int type) {
        // Kept so that listeners and error callbacks can report which platform was used. A type
        // matching no case only sets this field and starts nothing.
        loginType = type;
        switch (type) {
            case OpenSdkManager.API_WEIBO:
                loginWeibo();
                break;
            case OpenSdkManager.API_QQ:
                loginQQ();
                break;
            case OpenSdkManager.API_WX:
                loginWeixin();
                break;
        }
    }

    private void loginWeixin() {
        IWXAPI mIWXAPI = (IWXAPI) MyApplication.getInstance().getOpenSdkManager().getAuthObject(OpenSdkManager.API_WX);
        // WeChat must be installed and support the API. Otherwise onError gets a result tagged
        // with platform mm and the not-installed message, and no request is sent.
        if (mIWXAPI.isWXAppInstalled() && mIWXAPI.isWXAppSupportAPI()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = TAG + SystemUtils.getDeviceId(activity);
            mIWXAPI.sendReq(req);
        } else {
            LoginResult user = new LoginResult();
            user.platform = "mm";
            callback.onError(user, loginType, new Exception(activity.getString(R.string.wxnotinstall)));
        }
    }

    private void loginQQ() {
        Tencent tencent = (Tencent) MyApplication.getInstance().getOpenSdkManager().getAuthObject(OpenSdkManager.API_QQ);
        // With no QQ SDK object configured, the failure is reported at once through the callback
        // instead of calling login.
        if (tencent == null) {
            callback.onError(new LoginResult(), loginType, new Exception("QQ login is not available"));
            return;
        }
        tencent.login(activity, "all", qqListener);
    }

    private void loginWeibo() {
        AuthInfo weiboAuth = (AuthInfo) MyApplication.getInstance().getOpenSdkManager().getAuthObject(OpenSdkManager.API_WEIBO);
        ssoHandler = new SsoHandler(activity, weiboAuth);
        // The outcome reaches WeiboAuthListener2 only after OpenLoginActivity forwards
        // onActivityResult to this ssoHandler.
        ssoHandler.authorize(new WeiboAuthListener2(this));
    }
}
