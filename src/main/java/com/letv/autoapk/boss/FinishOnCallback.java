/*
 * Title-bar left-click handler for OrderListFragment that finishes the activity hosting the
 * fragment.
 */
package com.letv.autoapk.boss;

import com.letv.autoapk.base.fragment.FinishListener;

class FinishOnCallback
  implements FinishListener
{
  final OrderListFragment fragment;

  FinishOnCallback(OrderListFragment paramOrderListFragment)
  {
    this.fragment = paramOrderListFragment;
  }

  @Override
  public void onLeftClick()
  {
    this.fragment.getActivity().finish();
  }
}
