// Stand-in for the WeChat SDK's WXAPIFactory (outside service, com.tencent.mm.sdk.openapi): a WeChat app that takes
// shares, answers every pay order "cancelled" (unpaid), and answers a sign-in at once to the app's screen on top, as
// the app's WeChat entry would ("wxresp": result RESULT_OK, data = auth code).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.constants.Build;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {

    private static Activity top;
    private static Application watching;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        if (watching != context.getApplicationContext()) {
            watching = (Application) context.getApplicationContext();
            top = null;
            watching.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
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
        }
        return new IWXAPI() {
            private IWXAPIEventHandler handler;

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
            public int getWXAppSupportAPI() {
                return Build.PAY_SUPPORTED_SDK_INT;
            }

            /**
             * A sign-in is answered to the screen on top; a pay order is answered "cancelled", on the main thread,
             * to the handler last given to handleIntent; other requests (shares) are taken and go no further.
             */
            @Override
            public boolean sendReq(final BaseReq req) {
                if (req instanceof SendAuth.Req && top != null) {
                    Bundle resp = new Bundle();
                    resp.putInt("result", Activity.RESULT_OK);
                    resp.putString("data", UUID.randomUUID().toString());
                    top.startActivity(new Intent(top, top.getClass()).putExtra("wxresp", resp)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    return true;
                }
                if (!(req instanceof PayReq)) {
                    return true;
                }
                if (handler == null) {
                    return false;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        PayResp resp = new PayResp();
                        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                        resp.errStr = "cancelled";
                        resp.prepayId = ((PayReq) req).prepayId;
                        handler.onResp(resp);
                    }
                });
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler h) {
                handler = h;
                return false;
            }
        };
    }
}
