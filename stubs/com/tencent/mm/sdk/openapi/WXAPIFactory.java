// Stand-in for the WeChat SDK's WXAPIFactory (outside service, com.tencent.mm.sdk.openapi): a WeChat app that takes shares and answers every pay order "cancelled" (unpaid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.constants.Build;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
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
            public int getWXAppSupportAPI() {
                return Build.PAY_SUPPORTED_SDK_INT;
            }

            /**
             * Other requests (shares) are taken and go no further; a pay order is answered "cancelled", on the
             * main thread, to the handler last given to handleIntent.
             */
            @Override
            public boolean sendReq(final BaseReq req) {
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
