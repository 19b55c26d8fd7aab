/*
 * Does the same work as INCashierFragment$27, loading productUrl into itemIcon at a fixed 43 by 43
 * size through the NetworkManager instance for the fragment's activity.
 */
package com.letv.lepaysdk.fragment;

import android.widget.ImageView;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class INCashierFragment$28
  implements Runnable
{
  final INCashierFragment fragment;
  final String productUrl;
  final ImageView itemIcon;
  
  INCashierFragment$28(INCashierFragment fragment, String productUrl, ImageView itemIcon)
  {
    this.fragment = fragment;
    this.productUrl = productUrl;
    this.itemIcon = itemIcon;
  }
  
  public void run()
  {
    BitmapUtils.loadBitmap(NetworkManager.getInstance(this.fragment.acitivity), this.fragment.acitivity, this.productUrl, 43, 43, this.itemIcon);
  }
}
