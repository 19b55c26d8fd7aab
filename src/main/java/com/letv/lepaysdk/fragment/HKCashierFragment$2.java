/*
 * Click listener that forwards a click to cb_debuct, so tapping the surrounding view acts like
 * tapping that control.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

class HKCashierFragment$2 implements View.OnClickListener {
    final HKCashierFragment this$0;

    HKCashierFragment$2(HKCashierFragment pHKCashierFragment) {
        this$0 = pHKCashierFragment;
    }

    public void onClick(View v) {
        // performClick runs the control's own click handling, as if the user had tapped it.
        this$0.cb_debuct.performClick();
    }
}
