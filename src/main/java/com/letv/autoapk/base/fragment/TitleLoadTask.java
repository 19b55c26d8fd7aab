package com.letv.autoapk.base.fragment;

import org.xutils.common.Callback;
import org.xutils.common.task.AbsTask;

import com.letv.autoapk.logging.ErrorLogger;

/**
 * Default loader for BaseFragment2; results always go to the placeholder, whatever the page state.
 */
public class TitleLoadTask extends AbsTask
{
  final BaseFragment2 fragment;

  protected TitleLoadTask(BaseFragment2 paramBaseFragment2)
  {
    this.fragment = paramBaseFragment2;
  }

  @Override
  protected Object doBackground()
    throws Throwable
  {
    return loadData();
  }

  @Override
  protected void onSuccess(Object paramObject)
  {
    onLoaded((Boolean)paramObject);
  }

  protected Boolean loadData()
  {
    return Boolean.valueOf(this.fragment.loadData());
  }

  protected void onLoaded(Boolean paramBoolean)
  {
    this.fragment.loadingView.setResult(paramBoolean.booleanValue());
  }

  /**
   * Every failure is reported, but only a failure outside the task's own callbacks shows the error
   * view.
   */
  @Override
  protected void onError(Throwable paramThrowable, boolean paramBoolean)
  {
    ErrorLogger.reportException(paramThrowable);
    if (!paramBoolean)
      this.fragment.loadingView.showError();
  }

  @Override
  protected void onCancelled(Callback.CancelledException paramCancelledException)
  {
  }

  @Override
  protected void onFinished()
  {
  }
}
