/*
 * A Runnable that loads a product image from a URL into an image view at 43 by 43. It uses the
 * fragment's activity both as the NetworkManager context and as the load context.
 */
package com.letv.lepaysdk.fragment;

import android.widget.ImageView;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class HKCashierFragment$13 implements Runnable {
    final HKCashierFragment this$0;
    /**
     * Captured when the task is built, so later changes in the fragment do not affect which image
     * is loaded.
     */
    final String val$product_url;
    final ImageView val$lepay_cashier_one_imgeview;

    HKCashierFragment$13(HKCashierFragment pHKCashierFragment, String str, ImageView imageView) {
        this$0 = pHKCashierFragment;
        val$product_url = str;
        val$lepay_cashier_one_imgeview = imageView;
    }

    public void run() {
        // BitmapUtils does the fetch and sets the bitmap on the view; this class only bundles the
        // arguments so they can be run later.
        BitmapUtils.loadBitmap(NetworkManager.getInstance(this$0.acitivity), this$0.acitivity, val$product_url, 43, 43, val$lepay_cashier_one_imgeview);
    }
}
