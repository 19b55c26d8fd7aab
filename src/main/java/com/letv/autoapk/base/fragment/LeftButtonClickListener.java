/*
 * Relays left-button clicks to the fragment's FinishListener, read at click time, so a listener
 * set later still applies.
 */
package com.letv.autoapk.base.fragment;

import android.view.View;

class LeftButtonClickListener
  implements View.OnClickListener
{
  final BaseFragment2 fragment;

  LeftButtonClickListener(BaseFragment2 paramBaseFragment2)
  {
    this.fragment = paramBaseFragment2;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.fragment.leftClickListener == null)
      return;
    this.fragment.leftClickListener.onLeftClick();
  }
}
