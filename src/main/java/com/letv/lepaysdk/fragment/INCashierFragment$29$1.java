/*
 * Runnable started by INCashierFragment$29 that loads appSmallIcon into the card-logo view held by
 * cardBindHolder.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class INCashierFragment$29$1
  implements Runnable
{
  final INCashierFragment$29 callback;
  final String appSmallIcon;
  
  INCashierFragment$29$1(INCashierFragment$29 callback, String appSmallIcon)
  {
    this.callback = callback;
    this.appSmallIcon = appSmallIcon;
  }
  
  public void run()
  {
    // The target width and height are read from the logo view's layout params when the runnable
    // runs, so the bitmap follows whatever size that view declares.
    BitmapUtils.loadBitmap(NetworkManager.getInstance(this.callback.fragment.acitivity), this.callback.fragment.acitivity, this.appSmallIcon, this.callback.fragment.cardBindHolder.img_cbyer_suport_card_logo.getLayoutParams().width, this.callback.fragment.cardBindHolder.img_cbyer_suport_card_logo.getLayoutParams().height, this.callback.fragment.cardBindHolder.img_cbyer_suport_card_logo);
  }
}
