/*
 * Follows the same flow as INCashierFragment$30: dismiss the loading dialog, then on code 0 with
 * non-empty data pass postUrl and postParams on. It differs only in calling payForCybersource
 * instead of the fast-pay method.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.callback.ILePayNetWorkCallback;

import org.json.JSONObject;

class INCashierFragment$31
  implements ILePayNetWorkCallback
{
  final INCashierFragment fragment;
  
  INCashierFragment$31(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void callBackResult(int code, String message, JSONObject data)
  {
    this.fragment.mLoadingDialog.dismiss();
    // An empty data object fails this test even when code is 0, which leads to the FAILT dialog
    // below.
    if ((code == 0) && (data.length() > 0))
    {
      String postUrl = data.optString("postUrl");
      JSONObject postParams = data.optJSONObject("postParams");
      this.fragment.payForCybersource(postUrl, postParams);
      return;
    }
    this.fragment.showStatusDialog(ELePayState.FAILT, this.fragment.getStringByLang(6), message, this.fragment.getStringByLang(7));
  }
}
