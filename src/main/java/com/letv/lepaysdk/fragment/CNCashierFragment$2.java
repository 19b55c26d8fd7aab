/*
 * Runnable that loads the image at productUrl into the ImageView it was given at 43 by 43; unlike
 * CNCashierFragment$1 the target view is passed in, not fixed.
 */
package com.letv.lepaysdk.fragment;

import android.widget.ImageView;

import com.letv.lepaysdk.utils.BitmapUtils;

class CNCashierFragment$2 implements Runnable{
    final CNCashierFragment fragment;
    final String productUrl;
    final ImageView itemIcon;
    CNCashierFragment$2(CNCashierFragment cashierfragment, String s, ImageView imageview)
    {
        fragment = cashierfragment;
        productUrl = s;
        itemIcon = imageview;
    }

    public void run()
    {
        BitmapUtils.loadBitmap(fragment.mNetworkManager, fragment.context, productUrl, 43, 43, itemIcon);
    }
}
