/*
 * Turns the two pull gestures of the live list into loads: a pull down goes through the fragment's
 * own page-1 reload, and a pull up starts a RefreshTask for the next page.
 */
package com.letv.autoapk.ui.mobilelive;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the first page, pull up adds the next one.
 */
class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final LiveListFragment fragment;

    ListRefreshListener(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A new task is built on every pull because an AsyncTask instance can run only once.
        new RefreshTask(fragment, true).execute();
    }
}
