/*
 * Runnable that loads a row's icon from imgUrl into its iv_icon at 40 by 40, using the
 * NetworkManager instance for the fragment's activity; the fragment, URL and holder are captured
 * at construction.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class HKCashierFragment$7 implements Runnable {
    final HKCashierFragment fragment;
    final String imgUrl;
    final HKCashierFragment$ViewHolder holder;

    HKCashierFragment$7(HKCashierFragment paramHKCashierFragment, String paramString, HKCashierFragment$ViewHolder paramViewHolder)
    {
        this.fragment = paramHKCashierFragment;
        this.imgUrl = paramString;
        this.holder = paramViewHolder;
    }

    public void run()
    {
        BitmapUtils.loadBitmap(NetworkManager.getInstance(this.fragment.acitivity), this.fragment.acitivity, this.imgUrl, 40, 40, this.holder.iv_icon);
    }
}
