/*
 * Forwards every message posted to a fragment's handler to that fragment's onHandleMessage, on the
 * handler's thread.
 */
package com.letv.autoapk.base.fragment;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler
{
  final BaseFragment fragment;

  FragmentHandler(BaseFragment paramBaseFragment)
  {
    this.fragment = paramBaseFragment;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    this.fragment.onHandleMessage(paramMessage);
  }
}
