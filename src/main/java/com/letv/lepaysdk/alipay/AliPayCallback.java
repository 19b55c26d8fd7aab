/*
 * Receives Alipay outcomes from AliPay; every method defaults to a no-op, so implementers override
 * only the events they need.
 */
package com.letv.lepaysdk.alipay;

public interface AliPayCallback {

    /** Raw Alipay result string (AliPay.pay). */
    default void aliPayCalledBack(String result) {
    }

    /** The outcome of AliPay.openAliPay. */
    default void onPaySuccess() {
    }

    /**
     * Called for status 8000 from openAliPay.
     */
    default void onPayOperating() {
    }

    /** -1 = the payment failed; otherwise the Alipay status code (6001 = cancelled by the user). */
    default void onPayError(int error) {
    }

    /**
     * Called synchronously on the caller's thread before openAliPay starts its worker.
     */
    default void onPayShowDialog() {
    }

    default void onStartToAliPayQuickPay() {
    }
}
