/*
 * Runnable that fetches the image at productUrl through the activity's NetworkManager instance and
 * places it in itemIcon at a fixed 43 by 43 target size. All three fields are fixed at
 * construction.
 */
package com.letv.lepaysdk.fragment;

import android.widget.ImageView;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class INCashierFragment$27
  implements Runnable
{
  final INCashierFragment fragment;
  final String productUrl;
  final ImageView itemIcon;
  
  INCashierFragment$27(INCashierFragment fragment, String productUrl, ImageView itemIcon)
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
