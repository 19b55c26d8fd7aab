/*
 * Background task for pull-up loading. It calls the fragment's loadPage off the main thread and
 * reports whether that returned 0. In onResult it stops the refresh indicator, then either
 * rebuilds the list from fresh page data or limits the list to pull-from-start once the last page
 * has been reached.
 */
package com.letv.autoapk.ui.player;

import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.letv.autoapk.base.task.BaseAsyncTask;

/**
 * 上拉加载任务
 */
class PullUpRefreshTask extends BaseAsyncTask {

  final RefreshListener listener;

  PullUpRefreshTask(RefreshListener listener, Fragment fragment) {
    super(fragment);
    this.listener = listener;
  }

  @Override
  protected Object doBackground() {
    return checkFirstPage();
  }

  protected Boolean checkFirstPage() {
    // A loadPage result of 0 yields true; any other value yields false.
    if (listener.fragment.loadPage() == 0) {
      return true;
    }
    return false;
  }

  @Override
  protected void onResult(Object result) {
    onLoadFinished((Boolean) result);
  }

  protected void onLoadFinished(Boolean result) {
    super.onResult(result);
    listener.fragment.refreshListView.onRefreshComplete();
    // Example: with currentPage 3 and totalPages 3, a false result gives 3 + 1 > 3, so pull-up is
    // switched off.
    if (result && listener.fragment.pageData != null) {

      // The old items are cleared before refreshList, so the list is rebuilt rather than appended
      // to.
      listener.fragment.itemList.clear();

      listener.fragment.refreshList();
    } else if (listener.fragment.pageInfo.getCurrentPage() + 1 > listener.fragment.pageInfo.getTotalPages()) {
      // 已是最后一页，只保留下拉刷新
      listener.fragment.refreshListView.setMode(Mode.PULL_FROM_START);
    }
  }

}
