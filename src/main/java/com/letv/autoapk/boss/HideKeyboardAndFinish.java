/*
 * Title-bar left-click handler for CardInputFragment. It hides the soft keyboard first and then
 * finishes the hosting activity.
 */
package com.letv.autoapk.boss;

import com.letv.autoapk.base.fragment.FinishListener;

class HideKeyboardAndFinish
  implements FinishListener
{
  final CardInputFragment owner;

  HideKeyboardAndFinish(CardInputFragment paramCardInputFragment)
  {
    this.owner = paramCardInputFragment;
  }

  @Override
  public void onLeftClick()
  {
    this.owner.hideKeyboard();
    this.owner.getActivity().finish();
  }
}
