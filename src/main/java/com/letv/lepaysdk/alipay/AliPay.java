package com.letv.lepaysdk.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ThreadUtil;

public class AliPay {

    public void pay(final Activity activity, final String content) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // call alipay sdk pay. call back in sync process,
                // so need to call from a background thread
                final String result = alipay.pay(content, true);
                LOG.logE("支付宝alipayresult===" + result);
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


    AliPayCallback mAliPayCallback;

    public void setAliPayCallback(AliPayCallback aliPayCallback) {
        this.mAliPayCallback = aliPayCallback;
    }

}
