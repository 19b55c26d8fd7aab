/*
 * Runnable that loads one Paymodes entry's icon URL into that entry's row ImageView at 40 by 40,
 * through the fragment's network manager; both are fixed at construction.
 */
package com.letv.lepaysdk.fragment;

import android.widget.ImageView;

import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.utils.BitmapUtils;

class CNCashierFragment$15 implements Runnable
{

    final CNCashierFragment fragment;
    final Paymodes paymodes;
    final ImageView itemIcon;

    CNCashierFragment$15(CNCashierFragment cashierfragment, Paymodes paymodes1, ImageView imageview)
    {
        fragment = cashierfragment;
        paymodes = paymodes1;
        itemIcon = imageview;
    }

    public void run()
    {
        BitmapUtils.loadBitmap(fragment.mNetworkManager, fragment.context, paymodes.getIcon_url(), 40, 40, itemIcon);
    }
}
