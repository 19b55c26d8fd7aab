/*
 * Bridges a payment screen to the WeChat SDK. openWXPay fetches the trade's pay order from the
 * payment server on a worker thread; then, on the UI thread, the order's content is URL-decoded
 * and wxpay turns that JSON into a PayReq sent to WeChat. wxQianyue fetches a signing contract the
 * same way and opens its url. WeChat's result arrives in onResp through the handler registered in
 * the constructor. It goes raw to WXPayCallback and mapped to WXCallback. Failures before WeChat
 * answers reach WXCallback only, as payError(-1).
 */
package com.letv.lepaysdk.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.callback.WXQuikPayCallback;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.tencent.mm.sdk.constants.Build;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;

/**
 * WeChat Pay over the WeChat SDK: sends the server's pay order to WeChat and reports WeChat's answer.
 */
public class WXPay implements IWXAPIEventHandler {

    private final Activity activity;
    private final IWXAPI api;
    /**
     * Gets WeChat's response unmapped.
     */
    private WXPayCallback payCallback;
    /**
     * Gets the show-dialog, success and error calls, with WeChat's codes reduced to -1 or -2.
     */
    private WXCallback callback;

    private WXPay(Activity activity) {
        this.activity = activity;
        // Created without an app id; each send registers the id of the order or contract just
        // before use.
        api = WXAPIFactory.createWXAPI(activity, null);
        // WeChat's answer comes back through the handler given with the intent it returns to
        api.handleIntent(activity.getIntent(), this);
    }

    /**
     * Always a new instance, so each one handles the given activity's intent and holds its own
     * callbacks.
     */
    public static WXPay getInstance(Activity activity) {
        return new WXPay(activity);
    }

    public void setCallback(WXPayCallback callback) {
        this.payCallback = callback;
    }

    public void setCallback(WXCallback callback) {
        this.callback = callback;
    }

    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    public boolean isSupportWXPay() {
        // Compares the installed WeChat's supported API level with the SDK's minimum for payment.
        return api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /** Sends a pay order (the server's JSON: appid, partnerid, prepayid, package, noncestr, timestamp, sign). */
    public void wxpay(String content) {
        try {
            // optString turns a missing key into an empty string, so only malformed JSON reaches
            // the catch below.
            JSONObject json = new JSONObject(content);
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            api.registerApp(req.appId);
            // A refused send is reported at once as -1; the payment's outcome otherwise comes
            // later through onResp.
            if (!api.sendReq(req)) {
                payError(-1);
            }
        } catch (JSONException e) {
            LOG.logE("wxpay content " + e);
            payError(-1);
        }
    }

    /** Asks the payment server for this trade's WeChat order (isScan: pay type 46) and sends it. */
    public void openWXPay(final String imei, final String orderNo, final String bookId, final boolean isScan) {
        // The wait dialog is requested before the network call starts.
        if (callback != null) {
            callback.onPayShowDialog();
        }
        // Read on the calling thread before the worker starts.
        final String contextKey = bookIdKey();
        ThreadUtil.exec(new Runnable() {
            @Override
            public void run() {
                Message msg;
                try {
                    // Pay type "46" for scan payment, "1" otherwise.
                    msg = manager(contextKey).createPay(null, orderNo, bookId, imei, isScan ? "46" : "1");
                } catch (LePaySDKException e) {
                    // An exception becomes a null message, so the UI-thread check below treats it
                    // like a failed reply.
                    msg = null;
                }
                final Message result = msg;
                ThreadUtil.execUi(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs a message, arg1 of 0 and a JSONObject payload; anything
                        // else reports -1.
                        if (result == null || result.arg1 != 0 || !(result.obj instanceof JSONObject)) {
                            payError(-1);
                        } else {
                            // The content field arrives URL-encoded and is decoded before being
                            // parsed as the order JSON.
                            wxpay(URLDecoder.decode(((JSONObject) result.obj).optString("content")));
                        }
                    }
                });
            }
        });
    }

    /** WeChat contract (auto-renew) signing: asks the server for the contract and opens it. */
    public void wxQianyue(final String channelId, final String orderNo, final String bookId) {
        ThreadUtil.exec(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unlike openWXPay, the context key is read here on the worker thread.
                    final Message msg = manager(bookIdKey()).createWxQianyue(channelId, orderNo, bookId, "wx");
                    // On success this posts the open step and returns, so the error post below is
                    // skipped.
                    if (msg.arg1 == 0 && msg.obj instanceof JSONObject) {
                        final JSONObject json = (JSONObject) msg.obj;
                        ThreadUtil.execUi(new Runnable() {
                            @Override
                            public void run() {
                                // The cast on null selects the three-argument overload instead of
                                // recursing into this one.
                                wxQianyue(json.optString("url"), json.optString("sdk_appid"), (WXQuikPayCallback) null);
                            }
                        });
                        return;
                    }
                } catch (LePaySDKException e) {
                    LOG.logE("wxQianyue " + e);
                }
                // Reached on a non-zero arg1, a non-JSON payload or an exception.
                ThreadUtil.execUi(new Runnable() {
                    @Override
                    public void run() {
                        payError(-1);
                    }
                });
            }
        });
    }

    public void wxQianyue(String url, String sdkAppId, WXQuikPayCallback callback) {
        api.registerApp(sdkAppId);
        // Registers sdk_appid, then hands the contract url to a VIEW intent; nothing is reported
        // back from here.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private String bookIdKey() {
        // The lepay_context extra of the activity's intent, null when the extra is absent.
        return activity.getIntent().getStringExtra("lepay_context");
    }

    private NetworkManager manager(String contextKey) {
        NetworkManager m = LePayManager.getInstance().getmNetworkManager(contextKey);
        // Falls back to the activity's NetworkManager when LePayManager holds none for the key.
        return m != null ? m : NetworkManager.getInstance(activity);
    }

    /**
     * Does nothing when no WXCallback is set.
     */
    private void payError(int error) {
        if (callback != null) {
            callback.onPayError(error);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /** WeChat's answer: 0 paid, -2 cancelled, anything else failed. */
    @Override
    public void onResp(BaseResp resp) {
        // The raw response goes out first, then the mapped one.
        if (payCallback != null) {
            payCallback.wxPayCallback(resp);
        }
        if (callback != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                callback.onPaySuccess();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                // A cancel keeps its own code (-2); every other failure is flattened to -1.
                callback.onPayError(resp.errCode);
            } else {
                callback.onPayError(-1);
            }
        }
    }
}
