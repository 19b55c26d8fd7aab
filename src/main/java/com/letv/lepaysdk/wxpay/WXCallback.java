/*
 * Listener of a WeChat payment's progress, from showing the wait dialog through to success or an
 * error code.
 */
package com.letv.lepaysdk.wxpay;

public interface WXCallback {
    void onPaySuccess();

    void onPayOperating();

    /** -1 = the payment failed; otherwise WeChat's error code (-2 = cancelled by the user). */
    void onPayError(int error);

    void onPayShowDialog();
}
