/*
 * Reloads the fragment's data with loadData(false) when the list is pulled to refresh. On success
 * it lets the list be pulled from both ends again and rebuilds the blocks.
 */
package com.letv.autoapk.ui.recommend;

import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.letv.autoapk.base.task.BaseAsyncTask;

class PullRefreshTask extends BaseAsyncTask {
    PullRefreshTask(final PullRefreshListener2 pullRefreshTaskController, final Fragment context) {
        super(context);
        controller = pullRefreshTaskController;
    }

    final PullRefreshListener2 controller;

    @Override
    protected void onResult(final Object result) {
        onRefreshResult((Boolean) result);
    }

    @Override
    protected Object doBackground() {
        return this.fetchData();
    }

    protected Boolean fetchData() {
        return controller.holder.loadData(false);
    }

    protected void onRefreshResult(final Boolean result) {
        super.onResult(result);
        if (result) {
            // Mode.BOTH undoes the PULL_FROM_START limit that LoadMoreTask sets once the last page
            // is reached.
            controller.holder.listView.setMode(Mode.BOTH);
            controller.holder.rebuildBlocks();
        }
        // Refresh completion runs for both outcomes, so the refresh indicator always stops.
        controller.holder.listView.onRefreshComplete();
    }
}
