/*
 * Reloads OrderListFragment's data in the background through its loadData, mapping true to 0 and
 * false to -1. It then refreshes the adapter if one exists.
 */
package com.letv.autoapk.boss;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.BaseAsyncTask;

class RefreshListTask extends BaseAsyncTask
{
  final OrderListFragment fragment;

  RefreshListTask(OrderListFragment paramOrderListFragment, Fragment paramFragment)
  {
    super(paramFragment);
    this.fragment = paramOrderListFragment;
  }

  @Override
  protected Object doBackground()
  {
    return checkStatus();
  }

  protected Integer checkStatus()
  {
    return this.fragment.loadData() ? Integer.valueOf(0) : Integer.valueOf(-1);
  }

  @Override
  protected void onResult(Object paramObject)
  {
    refreshList((Integer)paramObject);
  }

  /**
   * The 0 or -1 code is not read: the adapter is refreshed either way, and refreshing is skipped
   * only when the fragment has no adapter yet.
   */
  protected void refreshList(Integer paramInteger)
  {
    if (this.fragment.adapter != null)
      this.fragment.adapter.notifyDataSetChanged();
  }
}
