/*
 * Receives Paytm transaction results. Only failure and success are acted on, and the other
 * callbacks have empty bodies.
 */
package com.letv.lepaysdk.fragment;

import android.os.Bundle;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.utils.LOG;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

class INCashierFragment$34
  implements PaytmPaymentTransactionCallback
{
  final INCashierFragment fragment;
  
  INCashierFragment$34(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void clientAuthenticationFailed(String message) {}
  
  public void networkNotAvailable() {}
  
  public void onBackPressedCancelTransaction() {}
  
  public void onErrorLoadingWebPage(int errorCode, String message, String failingUrl) {}
  
  /**
   * A failure is logged and shown as a FAILT status dialog carrying Paytm's message.
   */
  public void onTransactionFailure(String message, Bundle response)
  {
    LOG.logI("Payment Transaction Failed " + message);
    this.fragment.showStatusDialog(ELePayState.FAILT, this.fragment.getStringByLang(6), message, this.fragment.getStringByLang(7));
  }
  
  public void onTransactionSuccess(Bundle response)
  {
    LOG.logI("Payment Transaction is successful " + response);
    // Success shows an OK status dialog only when config.hasShowPaySuccess is set; otherwise it is
    // only logged.
    if (this.fragment.config.hasShowPaySuccess) {
      this.fragment.showStatusDialog(ELePayState.OK, this.fragment.getStringByLang(8), this.fragment.getStringByLang(9), this.fragment.getStringByLang(12));
    }
  }
  
  public void someUIErrorOccurred(String message) {}
}
