/*
 * Turns a click into a back-key press on the host activity, so the close button behaves exactly
 * like the hardware back key.
 */
package com.letv.lepaysdk.fragment;

import android.view.KeyEvent;
import android.view.View;

class HKCashierFragment$10 implements View.OnClickListener {
    final HKCashierFragment this$0;

    HKCashierFragment$10(HKCashierFragment pHKCashierFragment) {
        this$0 = pHKCashierFragment;
    }

    public void onClick(View v) {
        // Only a KEY_DOWN event is sent, straight to the activity's onKeyDown, so any back
        // handling the activity does there runs.
        this$0.getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
