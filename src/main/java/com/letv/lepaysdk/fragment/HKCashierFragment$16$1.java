/*
 * Loads the supported-card logo for a checked card number, sizing the bitmap to the logo view's
 * own layout parameters. It runs after the card check in HKCashierFragment$16 succeeds.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class HKCashierFragment$16$1 implements Runnable {
    /**
     * The card-check task that created this Runnable; the fragment is reached through it as
     * this$1.this$0.
     */
    final HKCashierFragment$16 this$1;
    final String val$appSmallIcon;

    HKCashierFragment$16$1(HKCashierFragment$16 hKCashierFragment$16, String str) {
        this$1 = hKCashierFragment$16;
        val$appSmallIcon = str;
    }

    public void run() {
        // The requested width and height come from getLayoutParams, so the view must already have
        // layout params, or this dereferences null.
        BitmapUtils.loadBitmap(NetworkManager.getInstance(this$1.this$0.acitivity), this$1.this$0.acitivity, this.val$appSmallIcon, this$1.this$0.cardBindHolder.img_cbyer_suport_card_logo.getLayoutParams().width, this$1.this$0.cardBindHolder.img_cbyer_suport_card_logo.getLayoutParams().height, this$1.this$0.cardBindHolder.img_cbyer_suport_card_logo);
    }
}
