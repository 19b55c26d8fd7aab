/*
 * A Runnable that loads the PayPal image into the view holder's iv_paypal at 165 by 45.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class HKCashierFragment$3 implements Runnable {
    final HKCashierFragment this$0;
    final String val$iamge;
    /**
     * The holder is captured when the task is created, so the image goes into that holder's view
     * even if the list reuses it.
     */
    final HKCashierFragment$ViewHolder val$finalHolder;

    HKCashierFragment$3(HKCashierFragment pHKCashierFragment, String str, HKCashierFragment$ViewHolder viewHolder) {
        this$0 = pHKCashierFragment;
        val$iamge = str;
        val$finalHolder = viewHolder;
    }

    public void run() {
        // The fragment's activity is used both for the NetworkManager instance and as the load
        // context.
        BitmapUtils.loadBitmap(NetworkManager.getInstance(this$0.acitivity), this$0.acitivity, this.val$iamge, 165, 45, this.val$finalHolder.iv_paypal);
    }
}
