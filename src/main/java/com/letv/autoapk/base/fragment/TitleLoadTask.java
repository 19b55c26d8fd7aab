/*
 * xUtils task that runs the fragment's loadData in the background and passes the flag to its
 * placeholder's setResult; each failure is reported.
 */
package com.letv.autoapk.base.fragment;

import org.xutils.common.Callback;
import org.xutils.common.task.AbsTask;

import com.letv.autoapk.logging.ErrorLogger;

public class TitleLoadTask extends AbsTask
{
  final BaseFragment2 fragment;

  protected TitleLoadTask(BaseFragment2 fragment)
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
    onLoaded((Boolean)result);
  }

  protected Boolean loadData()
  {
    return Boolean.valueOf(this.fragment.loadData());
  }

  protected void onLoaded(Boolean success)
  {
    this.fragment.loadingView.setResult(success.booleanValue());
  }

  @Override
  protected void onError(Throwable ex, boolean isOnCallback)
  {
    ErrorLogger.reportException(ex);
    // Every error is reported, but the placeholder switches to its error state only when the flag
    // is false.
    if (!isOnCallback)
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
