/*
 * A Runnable that ends a pending WebView payment as failed, if it still exists. The check on
 * mWebView means the failure is shown at most once.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.ELePayState;

class HKCashierFragment$19 implements Runnable {
    final HKCashierFragment this$0;

    HKCashierFragment$19(HKCashierFragment hKCashierFragment) {
        this$0 = hKCashierFragment;
    }

    public void run() {
        if (this$0.mWebView != null) {
            // The field is cleared before the dialog is shown, so a second run of this Runnable
            // finds null and does nothing.
            this$0.mWebView = null;
            this$0.mLoadingDialog.dismiss();
            this$0.showStatusDialog(ELePayState.FAILT, this$0.getStringByLang(6), this$0.getStringByLang(7), this$0.getStringByLang(7));
        }
    }
}
