/*
 * A Runnable that loads a product image into a list item's icon at 43 by 43, the same way the
 * single-product header image is loaded.
 */
package com.letv.lepaysdk.fragment;

import android.widget.ImageView;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class HKCashierFragment$14 implements Runnable {
    final HKCashierFragment this$0;
    final String val$product_url;
    final ImageView val$itemIcon;

    HKCashierFragment$14(HKCashierFragment pHKCashierFragment, String str, ImageView imageView) {
        this$0 = pHKCashierFragment;
        val$product_url = str;
        val$itemIcon = imageView;
    }

    public void run() {
        // The size and network source match the header image loader, so both icons are loaded the
        // same way.
        BitmapUtils.loadBitmap(NetworkManager.getInstance(this$0.acitivity), this$0.acitivity, val$product_url, 43, 43, val$itemIcon);
    }
}
