/*
 * Reloads the channel list for a pull-down refresh. doBackground reaches the fragment's loadData
 * with fromCache false, and onResult refreshes the header and grid only on success.
 * onRefreshComplete is called in both cases, so the pull indicator is released even when the load
 * fails.
 */
package com.letv.autoapk.ui.channel;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.BaseAsyncTask;

/**
 * 刷新任务
 */
class RefreshChannelTask extends BaseAsyncTask<Boolean> {

    final ChannelRefreshListener refreshListener;

    RefreshChannelTask(final ChannelRefreshListener refreshListener, Fragment f) {
        super(f);
        this.refreshListener = refreshListener;

    }

    @Override
    protected void onResult(Boolean integer) {
        onChannelsLoaded(integer);
    }

    @Override
    protected Boolean doBackground() {
        return fetchStatus();

    }

    protected Boolean fetchStatus() {
        return this.refreshListener.fragment.loadData(false);
    }

    protected void onChannelsLoaded(Boolean paramObject) {
        super.onResult(paramObject);
        if (paramObject.booleanValue()) {
            this.refreshListener.fragment.refreshAdapter();
        }
        this.refreshListener.fragment.gridView.onRefreshComplete();
    }
}
