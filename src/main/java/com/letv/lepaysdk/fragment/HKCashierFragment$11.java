/*
 * Click listener for the enclosing fragment whose onClick body is empty, so a click on its view
 * triggers no action here.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

class HKCashierFragment$11 implements View.OnClickListener {
    final HKCashierFragment this$0;

    HKCashierFragment$11(HKCashierFragment pHKCashierFragment) {
        this$0 = pHKCashierFragment;
    }

    public void onClick(View v) {
    }
}
