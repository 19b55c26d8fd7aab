/*
 * Routes pull gestures on the catalog list to background tasks. Pulling down reloads page one
 * through PullDownLoadTask, and pulling up fetches the next page through PullUpLoadTask. Each
 * gesture builds and starts a new task.
 */
package com.letv.autoapk.ui.catalog;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CatalogRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final LivePlayFragment fragment;

    CatalogRefreshListener(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> base) {
        new PullDownLoadTask(this, this.fragment).start2();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> base) {
        new PullUpLoadTask(this, this.fragment).start2();
    }
}
