/*
 * Runnable that, if mWebView is still set, clears it, dismisses the loading dialog and shows a
 * FAILT status dialog with an empty message.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.ELePayState;

class INCashierFragment$33
  implements Runnable
{
  final INCashierFragment fragment;
  
  INCashierFragment$33(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void run()
  {
    if (this.fragment.mWebView != null)
    {
      // Nulling mWebView first means a later run finds null and shows nothing.
      this.fragment.mWebView = null;
      this.fragment.mLoadingDialog.dismiss();
      this.fragment.showStatusDialog(ELePayState.FAILT, this.fragment.getStringByLang(6), "", this.fragment.getStringByLang(7));
    }
  }
}
