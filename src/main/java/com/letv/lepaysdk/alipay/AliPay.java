/*
 * Runs Alipay payments on a background thread and reports each result to one AliPayCallback on the
 * UI thread. openAliPay first asks the payment server (the NetworkManager for contextKey) for an
 * order string. It then runs that order through PayTask and maps the returned status to a callback
 * method. pay skips the server and hands back the raw Alipay result string. Register the callback
 * with setAliPayCallback before starting a payment, because it is read both at the start and when
 * the result arrives.
 */
package com.letv.lepaysdk.alipay;

import android.app.Activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ThreadUtil;

import org.json.JSONObject;

import java.net.URLDecoder;

public class AliPay {

    /**
     * Used only by openAliPay as the PayTask host; it stays null when the no-argument constructor
     * is used, while pay takes its own activity.
     */
    private Activity activity;
    private String contextKey;

    public AliPay() {
    }

    /** For openAliPay: the activity Alipay runs over and the payment whose server it asks. */
    public AliPay(Activity activity, String contextKey) {
        this.activity = activity;
        this.contextKey = contextKey;
    }

    /**
     * Asks the payment server for the Alipay order of this trade, runs it and reports the outcome:
     * 9000 paid, 8000 in progress, 4000 failed (-1), any other status as itself (6001 = cancelled).
     */
    public void openAliPay(final String imei, final String orderNo, final String bookId, final String channelId) {
        if (mAliPayCallback != null) {
            mAliPayCallback.onPayShowDialog();
        }
        // Both the server call and PayTask.pay block until they finish, so the whole sequence runs
        // off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    NetworkManager manager = LePayManager.getInstance().getmNetworkManager(contextKey);
                    Message msg = manager.createPay(channelId, orderNo, bookId, imei, null);
                    // A server failure is turned into a synthetic result string with status 4000
                    // and the server's error message as memo. It is then parsed like a real Alipay
                    // result and ends in onPayError(-1).
                    if (msg.arg1 != 0 || !(msg.obj instanceof JSONObject)) {
                        result = "resultStatus={4000};memo={" + msg.getData().getString(Result.ResultConstant.errormsg) + "};result={}";
                    } else {
                        // The order string comes from the JSON "content" field and is URL-decoded
                        // before PayTask sees it.
                        String content = URLDecoder.decode(((JSONObject) msg.obj).optString("content"));
                        result = new PayTask(activity).pay(content, true);
                    }
                } catch (LePaySDKException e) {
                    // A network-layer exception becomes status 6002, which falls through to the
                    // last branch and reaches onPayError(6002).
                    result = "resultStatus={6002};memo={};result={}";
                }
                // Whether the result came from Alipay or was built above, the status is read from
                // it here by AliPayResult.getStaus.
                final String status = new AliPayResult(result).getStaus();
                ThreadUtil.execUi(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is checked again because it may have been cleared or never
                        // set while the payment ran.
                        if (mAliPayCallback == null) {
                            return;
                        }
                        if ("9000".equals(status)) {
                            mAliPayCallback.onPaySuccess();
                        } else if ("8000".equals(status)) {
                            mAliPayCallback.onPayOperating();
                        } else if ("4000".equals(status)) {
                            mAliPayCallback.onPayError(-1);
                        } else {
                            // Any status other than 9000, 8000 and 4000 is parsed as a number:
                            // "6001" gives onPayError(6001), while a non-numeric status gives -1.
                            int code;
                            try {
                                code = Integer.parseInt(status);
                            } catch (NumberFormatException e) {
                                code = -1;
                            }
                            mAliPayCallback.onPayError(code);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Runs a caller-supplied order string straight through PayTask and returns the unparsed result
     * through aliPayCalledBack. It does not map status codes and does not call onPayShowDialog.
     */
    public void pay(final Activity activity, final String content) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // call alipay sdk pay. call back in sync process,
                // so need to call from a background thread
                final String result = alipay.pay(content, true);
                LOG.logE("支付宝alipayresult===" + result);
                // If no callback is set when Alipay returns, the result is only logged.
                if (mAliPayCallback != null) {
                    ThreadUtil.execUi(new Runnable() {
                        @Override
                        public void run() {
                            mAliPayCallback.aliPayCalledBack(result);
                        }
                    });
                }

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    /**
     * Shared by both payment paths and read from the worker thread and the UI thread, so a later
     * setAliPayCallback affects payments already running.
     */
    AliPayCallback mAliPayCallback;

    public void setAliPayCallback(AliPayCallback aliPayCallback) {
        this.mAliPayCallback = aliPayCallback;
    }

}
