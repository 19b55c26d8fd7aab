/*
 * Close listener for the status dialog. It always reports the payment state to the fragment, and
 * for OK or PAYED it also tells the host activity which price was paid.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.view.LePayCustomDialog$Builder$OnCloseListener;

class HKCashierFragment$21 implements LePayCustomDialog$Builder$OnCloseListener {
    final HKCashierFragment this$0;
    final ELePayState val$ePayStatus;
    /**
     * The price captured when the dialog was built; it is used unless the order needs tax
     * calculation.
     */
    final String val$price;

    HKCashierFragment$21(HKCashierFragment pHKCashierFragment, ELePayState eLePayState, String str) {
        this$0 = pHKCashierFragment;
        val$ePayStatus = eLePayState;
        val$price = str;
    }

    public void onClick() {
        // This runs for every state, including failures, before any success handling.
        this$0.sendEStatus(this.val$ePayStatus);
        if (this.val$ePayStatus == ELePayState.OK || this.val$ePayStatus == ELePayState.PAYED) {
            // A null orderInfo counts as no tax, so the captured price is used.
            if (this$0.orderInfo == null || !this$0.orderInfo.isNeedCalcTax()) {
                this$0.acitivity.hasShowPaySuccess(this$0.contextKey, this.val$ePayStatus, this.val$price, false);
            } else {
                // With tax calculation, totalPrice is used; it comes from the status reply in
                // HKCashierFragment$20.
                this$0.acitivity.hasShowPaySuccess(this$0.contextKey, this.val$ePayStatus, this$0.totalPrice, false);
            }
        }
    }
}
