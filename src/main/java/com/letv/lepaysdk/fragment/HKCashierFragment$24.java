/*
 * Confirm handler for the fast PayPal dialog. It starts payForPayPalFast for the captured channel
 * and then closes the dialog.
 */
package com.letv.lepaysdk.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.letv.lepaysdk.model.Channel;

class HKCashierFragment$24 implements View.OnClickListener {
    final HKCashierFragment this$0;
    final Channel val$channel;
    final AlertDialog val$dialog;

    HKCashierFragment$24(HKCashierFragment pHKCashierFragment, Channel channel, AlertDialog alertDialog) {
        this$0 = pHKCashierFragment;
        val$channel = channel;
        val$dialog = alertDialog;
    }

    public void onClick(View v) {
        // Payment starts before the dialog is dismissed; both happen in the same click.
        this$0.payForPayPalFast(val$channel);
        this.val$dialog.dismiss();
    }
}
