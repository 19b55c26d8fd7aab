/*
 * WXPayCallback that re-enables the next button and hides the progress bar, then branches on the
 * response errCode. Code 0 reports success with the current price; any other code reports failure
 * through cardPayHelper.
 */
package com.letv.lepaysdk.fragment;

import android.text.TextUtils;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.wxpay.WXPayCallback;
import com.tencent.mm.sdk.modelbase.BaseResp;

class CNCashierFragment$20 implements WXPayCallback
{

    final CNCashierFragment fragment;

    CNCashierFragment$20(CNCashierFragment cashierfragment)
    {
        fragment = cashierfragment;
    }

    public void wxPayCallback(BaseResp baseresp)
    {
        fragment.lepay_cashier_next.setClickable(true);
        fragment.progressBar.setVisibility(8);
        switch (baseresp.errCode)
        {
        default:
            // Every nonzero errCode lands here; when errStr is empty, a fixed fallback text is
            // shown instead.
            fragment.cardPayHelper.showPayStatus(fragment.contextKey, ELePayState.FAILT, TextUtils.isEmpty(baseresp.errStr) ? "\u652F\u4ED8\u5931\u8D25" : baseresp.errStr);
            break;

        case 0:
            fragment.hasShowPaySuccess(fragment.contextKey, ELePayState.OK, fragment.price, null);
            break;
        }
    }
}
