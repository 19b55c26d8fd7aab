// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no Alipay here, every payment answers "cancelled" (6001), unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Alipay's result string; the stand-in never pays. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Ignores orderInfo, which Alipay's PayTask uses to make the payment.
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
