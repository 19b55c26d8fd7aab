/*
 * Handles the reply to a payment request. The loading dialog is dismissed on every outcome, and
 * then a success code with a non-empty data object sends postUrl and postParams to
 * payForCybersourceFastPay.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.callback.ILePayNetWorkCallback;

import org.json.JSONObject;

class INCashierFragment$30
  implements ILePayNetWorkCallback
{
  final INCashierFragment fragment;
  
  INCashierFragment$30(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void callBackResult(int code, String message, JSONObject data)
  {
    this.fragment.mLoadingDialog.dismiss();
    // data.length() counts JSON keys, so code 0 with an empty object still takes the failure path.
    if ((code == 0) && (data.length() > 0))
    {
      String postUrl = data.optString("postUrl");
      JSONObject postParams = data.optJSONObject("postParams");
      this.fragment.payForCybersourceFastPay(postUrl, postParams);
      return;
    }
    // A failure shows a FAILT status dialog carrying the server message, with language strings 6
    // and 7 as its other texts.
    this.fragment.showStatusDialog(ELePayState.FAILT, this.fragment.getStringByLang(6), message, this.fragment.getStringByLang(7));
  }
}
