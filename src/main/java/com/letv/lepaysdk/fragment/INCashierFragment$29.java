/*
 * Network callback for a card lookup. On code 0 it shows the card-logo view and hands appSmallIcon
 * to ThreadUtil.exec for loading, and any other code marks the card number invalid.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.callback.ILePayNetWorkCallback;
import com.letv.lepaysdk.utils.ThreadUtil;

import org.json.JSONObject;

class INCashierFragment$29
  implements ILePayNetWorkCallback
{
  final INCashierFragment fragment;
  
  INCashierFragment$29(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void callBackResult(int code, String message, JSONObject data)
  {
    if (code == 0)
    {
      // optString yields an empty string when the key is absent, and that empty value is still
      // passed on to the loader.
      String appSmallIcon = data.optString("appSmallIcon");
      this.fragment.cardBindHolder.img_cbyer_suport_card_logo.setVisibility(0);
      ThreadUtil.exec(new INCashierFragment$29$1(this, appSmallIcon));
      return;
    }
    this.fragment.showCardNumberInalid();
  }
}
