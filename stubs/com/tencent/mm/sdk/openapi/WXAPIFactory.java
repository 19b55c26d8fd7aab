// Stand-in for the WeChat SDK's WXAPIFactory (outside service): a WeChat that takes every message and answers a sign-in at once, to the app's screen on top, as the app's WeChat entry would ("wxresp": result RESULT_OK, data = auth code).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {

    private static Activity top;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                top = activity;
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof SendAuth.Req && top != null) {
                    Bundle resp = new Bundle();
                    resp.putInt("result", Activity.RESULT_OK);
                    resp.putString("data", UUID.randomUUID().toString());
                    top.startActivity(new Intent(top, top.getClass()).putExtra("wxresp", resp)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
                return true;
            }
        };
    }
}
