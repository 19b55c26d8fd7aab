/*
 * xUtils task for lazy pages: it calls loadData(true) in the background and hands the boolean to
 * onResult on success. A failure shows the placeholder's error state only while the page is
 * inactive. An active page ignores failures, and cancellation and completion do nothing.
 */
package com.letv.autoapk.base.fragment;

import org.xutils.common.Callback;
import org.xutils.common.task.AbsTask;

public class LoadTask extends AbsTask
{
  final BaseLazyFragment fragment;

  protected LoadTask(BaseLazyFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  protected Object doBackground()
    throws Throwable
  {
    return loadData();
  }

  @Override
  protected void onSuccess(Object result)
  {
    // The cast holds because doBackground always returns a non-null Boolean.
    onResult((Boolean)result);
  }

  protected Boolean loadData()
  {
    return Boolean.valueOf(this.fragment.loadData(true));
  }

  // An inactive page passes the result to its placeholder view; an active one only reacts to success.
  protected void onResult(Boolean success)
  {
    if (!this.fragment.isPageActive())
    {
      this.fragment.loadingView.setResult(success.booleanValue());
      return;
    }
    if (success.booleanValue())
      this.fragment.hideKeyboard();
  }

  @Override
  protected void onError(Throwable ex, boolean isOnCallback)
  {
    if (!this.fragment.isPageActive())
      this.fragment.loadingView.showError();
  }

  @Override
  protected void onCancelled(Callback.CancelledException cex)
  {
  }

  @Override
  protected void onFinished()
  {
  }
}
