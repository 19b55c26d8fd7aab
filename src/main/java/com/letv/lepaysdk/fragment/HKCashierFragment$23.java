/*
 * Click listener that only closes the given AlertDialog.
 */
package com.letv.lepaysdk.fragment;

import android.app.AlertDialog;
import android.view.View;

class HKCashierFragment$23 implements View.OnClickListener {
    final HKCashierFragment this$0;
    final AlertDialog val$dialog;

    HKCashierFragment$23(HKCashierFragment pHKCashierFragment, AlertDialog alertDialog) {
        this$0 = pHKCashierFragment;
        val$dialog = alertDialog;
    }

    public void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
