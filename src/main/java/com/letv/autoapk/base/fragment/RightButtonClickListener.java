/*
 * Relays right-button clicks to the fragment's ActionListener, read at click time; with no
 * listener set, a click does nothing.
 */
package com.letv.autoapk.base.fragment;

import android.view.View;

class RightButtonClickListener
  implements View.OnClickListener
{
  final BaseFragment2 fragment;

  RightButtonClickListener(BaseFragment2 paramBaseFragment2)
  {
    this.fragment = paramBaseFragment2;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.fragment.rightClickListener == null)
      return;
    this.fragment.rightClickListener.onRightClick();
  }
}
