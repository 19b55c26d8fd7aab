/*
 * Button handler for the status dialog. It closes the dialog and, for success-like states, reports
 * the result to the host activity with the right price. Unlike the close listener, it does not
 * call sendEStatus.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.view.LePayCustomDialog;

class HKCashierFragment$22 implements View.OnClickListener {
    final HKCashierFragment this$0;
    final ELePayState val$ePayStatus;
    final LePayCustomDialog val$lePayCustomDialog;
    final String val$price;

    HKCashierFragment$22(HKCashierFragment pHKCashierFragment, ELePayState eLePayState, LePayCustomDialog lePayCustomDialog, String str) {
        this$0 = pHKCashierFragment;
        val$ePayStatus = eLePayState;
        val$lePayCustomDialog = lePayCustomDialog;
        val$price = str;
    }

    public void onClick(View v) {
        // The switch depends on fall-through: CANCEL runs into the FAILT case, and WAITTING runs
        // into the PAYED case.
        switch (this.val$ePayStatus) {
            case OK:
                this.val$lePayCustomDialog.dismiss();
                // The price rule matches the close listener: use totalPrice only when orderInfo
                // exists and isNeedCalcTax is true.
                if (this$0.orderInfo == null || !this$0.orderInfo.isNeedCalcTax()) {
                    this$0.acitivity.hasShowPaySuccess(this$0.contextKey, this.val$ePayStatus, this.val$price, false);
                } else {
                    this$0.acitivity.hasShowPaySuccess(this$0.contextKey, this.val$ePayStatus, this$0.totalPrice, false);
                }
                break;
            case CANCEL:
                this.val$lePayCustomDialog.dismiss();
            // Both FAILT and CANCEL stop here after dismissal, so the activity is not told
            // anything.
            case FAILT:
                this.val$lePayCustomDialog.dismiss();
                break;
            case WAITTING:
                this.val$lePayCustomDialog.dismiss();
            // Both PAYED and WAITTING reach this branch, so the waiting state is also reported to
            // hasShowPaySuccess with its own status value.
            case PAYED:
                this.val$lePayCustomDialog.dismiss();
                if (this$0.orderInfo == null || !this$0.orderInfo.isNeedCalcTax()) {
                    this$0.acitivity.hasShowPaySuccess(this$0.contextKey, this.val$ePayStatus, this.val$price, false);
                } else {
                    this$0.acitivity.hasShowPaySuccess(this$0.contextKey, this.val$ePayStatus, this$0.totalPrice, false);
                }
                break;
            default:
        }
    }
}
