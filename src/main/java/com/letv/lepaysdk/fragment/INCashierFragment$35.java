/*
 * Close listener for a status dialog, bound to one ELePayState at construction.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.view.LePayCustomDialog$Builder$OnCloseListener;

class INCashierFragment$35
  implements LePayCustomDialog$Builder$OnCloseListener
{
  final INCashierFragment fragment;
  final ELePayState ePayStatus;
  
  INCashierFragment$35(INCashierFragment fragment, ELePayState ePayStatus)
  {
    this.fragment = fragment;
    this.ePayStatus = ePayStatus;
  }
  
  public void onClick()
  {
    // sendEStatus runs for every state. Only OK and PAYED then also call the activity's
    // hasShowPaySuccess with contextKey, null and false.
    this.fragment.sendEStatus(this.ePayStatus);
    if ((this.ePayStatus == ELePayState.OK) || (this.ePayStatus == ELePayState.PAYED)) {
      this.fragment.acitivity.hasShowPaySuccess(this.fragment.contextKey, this.ePayStatus, null, false);
    }
  }
}
