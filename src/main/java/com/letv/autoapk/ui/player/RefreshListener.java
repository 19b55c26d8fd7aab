/*
 * Pull-to-refresh listener for the comment fragment's list. Pulling down runs LoadInfoTask and
 * CheckAvailableTask as one task group, with a new LoadGroupCallback receiving the results.
 * Pulling up starts a PullUpRefreshTask.
 */
package com.letv.autoapk.ui.player;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import org.xutils.x;

/**
 * 上拉，下拉刷新回调
 */
class RefreshListener implements OnRefreshListener2<ListView> {

  final CommentFragment fragment;

  RefreshListener(CommentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
    // Both tasks report to the same callback, and its onAllFinished runs only after both are done.
    x.task().startTasks(new LoadGroupCallback(this), new LoadInfoTask(fragment), new CheckAvailableTask(fragment));

  }

  @Override
  public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
    PullUpRefreshTask task = new PullUpRefreshTask(this, fragment);
    task.start2();
  }
}
