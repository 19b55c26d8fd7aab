/*
 * Button handler on a LePayCustomDialog that dismisses it and, for some states, reports the state
 * to the activity through hasShowPaySuccess.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.view.LePayCustomDialog;

class INCashierFragment$36
  implements View.OnClickListener
{
  final INCashierFragment fragment;
  final ELePayState ePayStatus;
  final LePayCustomDialog lePayCustomDialog;
  
  INCashierFragment$36(INCashierFragment fragment, ELePayState ePayStatus, LePayCustomDialog lePayCustomDialog)
  {
    this.fragment = fragment;
    this.ePayStatus = ePayStatus;
    this.lePayCustomDialog = lePayCustomDialog;
  }
  
  public void onClick(View view)
  {
    // The outcome depends on the state. OK dismisses and reports, while CANCEL and FAILT only
    // dismiss. WAITTING runs on into the PAYED case, so it dismisses and reports like PAYED. Any
    // other value does nothing.
    switch (this.ePayStatus)
    {
    case OK:
      this.lePayCustomDialog.dismiss();
      this.fragment.acitivity.hasShowPaySuccess(this.fragment.contextKey, this.ePayStatus, null, false);
      break;
    case CANCEL:
      this.lePayCustomDialog.dismiss();
      // falls through
    case FAILT:
      this.lePayCustomDialog.dismiss();
      break;
    case WAITTING:
      this.lePayCustomDialog.dismiss();
      // falls through
    case PAYED:
      this.lePayCustomDialog.dismiss();
      // The state passed on is the dialog's own, so WAITTING is reported as WAITTING, not PAYED.
      this.fragment.acitivity.hasShowPaySuccess(this.fragment.contextKey, this.ePayStatus, null, false);
      break;
    default:
      break;
    }
  }
}
