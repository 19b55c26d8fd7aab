/*
 * AliPayCallback that takes the raw result string, logs it, re-enables the next button, hides the
 * progress bar and parses the string with AliPayResult. Status "9000" reports success with the
 * current price through hasShowPaySuccess. Status "4000" shows a fixed toast. Any other status
 * goes to cardPayHelper as a failure with the parsed result text.
 */
package com.letv.lepaysdk.fragment;

import android.text.TextUtils;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.alipay.AliPayCallback;
import com.letv.lepaysdk.alipay.AliPayResult;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ToastUtils;

class CNCashierFragment$19 implements AliPayCallback
{

    final CNCashierFragment fragment;

    CNCashierFragment$19(CNCashierFragment cashierfragment)
    {
        fragment = cashierfragment;
    }

    public void aliPayCalledBack(String s)
    {
        LOG.logI((new StringBuilder()).append("\u652F\u4ED8\u5B9D").append(s).toString());
        // The button and progress bar are reset before the status check, so every outcome leaves
        // the screen ready for another attempt.
        fragment.lepay_cashier_next.setClickable(true);
        fragment.progressBar.setVisibility(8);
        AliPayResult alipayresult = new AliPayResult(s);
        String s1 = alipayresult.getStaus();
        if (TextUtils.equals(s1, "9000"))
            fragment.hasShowPaySuccess(fragment.contextKey, ELePayState.OK, fragment.price, null);
        else
        if (TextUtils.equals(s1, "4000"))
            ToastUtils.makeText(fragment.context, "\u652F\u4ED8\u5B9D\u94B1\u5305\u672A\u5B89\u88C5\uFF0C\u8BF7\u4E0B\u8F7D\u5B89\u88C5\uFF01");
        else
            fragment.cardPayHelper.showPayStatus(fragment.contextKey, ELePayState.FAILT, alipayresult.getResult());
    }
}
