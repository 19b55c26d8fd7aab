/*
 * Makes a click act like the back key by passing a KEYCODE_BACK ACTION_DOWN event straight to the
 * hosting activity's onKeyDown, with no matching ACTION_UP.
 */
package com.letv.lepaysdk.fragment;

import android.view.KeyEvent;
import android.view.View;

class INCashierFragment$25
  implements View.OnClickListener
{
  final INCashierFragment fragment;
  
  INCashierFragment$25(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    this.fragment.getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
  }
}
