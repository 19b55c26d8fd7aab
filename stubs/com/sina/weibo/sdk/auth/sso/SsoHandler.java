// Stand-in for the Weibo SDK's SsoHandler (outside service): a Weibo app that signs in its one account at once.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    /** Answers on the main thread: uid of this app key's stand-in account, a new token valid 30 days. */
    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", "weibo-" + authInfo.getAppKey() + "-user");
        values.putString("access_token", UUID.randomUUID().toString());
        values.putString("refresh_token", UUID.randomUUID().toString());
        values.putString("expires_in", "2592000");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** The answer never goes through an activity result here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
