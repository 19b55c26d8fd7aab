/*
 * Runnable that loads the image at imgUrl into imgCard through the activity's NetworkManager
 * instance.
 */
package com.letv.lepaysdk.fragment;

import android.widget.ImageView;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class INCashierFragment$5
  implements Runnable
{
  final INCashierFragment fragment;
  final String imgUrl;
  final INCashierFragment$ViewHolder holder;
  final ImageView imgCard;
  
  INCashierFragment$5(INCashierFragment fragment, String imgUrl, INCashierFragment$ViewHolder holder, ImageView imgCard)
  {
    this.fragment = fragment;
    this.imgUrl = imgUrl;
    this.holder = holder;
    this.imgCard = imgCard;
  }
  
  public void run()
  {
    // The size comes from the layout params of holder's logo view, not from imgCard, so imgCard
    // receives an image sized for that logo view.
    BitmapUtils.loadBitmap(NetworkManager.getInstance(this.fragment.acitivity), this.fragment.acitivity, this.imgUrl, this.holder.img_cbyer_suport_card_logo.getLayoutParams().width, this.holder.img_cbyer_suport_card_logo.getLayoutParams().height, this.imgCard);
  }
}
