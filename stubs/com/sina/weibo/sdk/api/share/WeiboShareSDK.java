// Stand-in for the Weibo SDK's WeiboShareSDK (outside service): a Weibo app that takes a share and replies to the sharing screen as a new intent (errCode 0 posted, 2 failed for a message without text).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class WeiboShareSDK {
    static final String ERR_CODE = "_weibo_resp_errcode";
    static final String ERR_MSG = "_weibo_resp_errstr";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(ERR_CODE, 2);
                response.errMsg = intent.getStringExtra(ERR_MSG);
                handler.onResponse(response);
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                // Always true in this stub, whether or not a Weibo app is on the device, unlike
                // the SDK, which checks the device.
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                boolean empty = request.multiMessage == null || request.multiMessage.textObject == null
                        || TextUtils.isEmpty(request.multiMessage.textObject.text);
                activity.startActivity(new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(ERR_CODE, empty ? 2 : 0).putExtra(ERR_MSG, empty ? "empty message" : ""));
                return true;
            }
        };
    }
}
