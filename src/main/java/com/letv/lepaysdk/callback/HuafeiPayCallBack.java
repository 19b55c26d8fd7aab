/*
 * Single-method callback that delivers a payment result message as a string.
 */
package com.letv.lepaysdk.callback;

public interface HuafeiPayCallBack {

    void onPayResult(String msg);
}
