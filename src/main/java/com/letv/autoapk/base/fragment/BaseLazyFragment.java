package com.letv.autoapk.base.fragment;

import org.xutils.x;

/**
 * Base for fragments whose load runs through LoadTask, which calls loadData(true) and checks
 * isPageActive.
 */
public abstract class BaseLazyFragment extends BaseFragment2
{
  private LoadTask loadTask;

  protected abstract boolean loadData(boolean paramBoolean);

  /**
   * The title-fragment loader's form; a lazy page loads through loadData(true) as LoadTask does.
   */
  @Override
  protected boolean loadData()
  {
    return loadData(true);
  }

  protected abstract void hideKeyboard();

  protected abstract boolean isPageActive();

  /**
   * Replaces the parent loader, cancelling any earlier LoadTask so only one runs.
   */
  @Override
  public void startTask()
  {
    if (this.loadTask != null)
    {
      this.loadTask.cancel();
      this.loadTask = null;
    }
    this.loadTask = new LoadTask(this);
    x.task().start(this.loadTask);
  }
}
