/*
 * Fetches the next catalog page in the background and, when the request returns 0, marks the
 * playing program again and refreshes the adapter.
 */
package com.letv.autoapk.ui.catalog;

import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.letv.autoapk.base.task.BaseAsyncTask;

class PullUpLoadTask extends BaseAsyncTask {
    final CatalogRefreshListener listener;

    @Override
    protected void onResult(Object obj) {
        applyResult((Boolean) obj);
    }

    @Override
    protected Object doBackground() {
        return fetchStatus();
    }

    PullUpLoadTask(CatalogRefreshListener refreshListener, Fragment bindFragment) {
        super(bindFragment);
        this.listener = refreshListener;
    }

    protected Boolean fetchStatus() {
        // Both loadNextPage's -1 for no further page and any nonzero request code become false.
        return this.listener.fragment.loadNextPage() == 0 ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    protected void applyResult(Boolean result) {
        super.onResult(result);
        // The pull indicator is stopped before any outcome-based work.
        this.listener.fragment.listView.onRefreshComplete();
        if (result && this.listener.fragment.adapter != null) {
            // selectedIndex is taken straight from findPlayingIndex here, without the step from 1
            // to 2 done in createContentView.
            this.listener.fragment.selectedIndex = this.listener.fragment.findPlayingIndex();
            this.listener.fragment.adapter.notifyDataSetChanged();
        } else if (this.listener.fragment.pager.getCurrentPage() + 1 > this.listener.fragment.pager.getTotalPages()) {
            this.listener.fragment.listView.setMode(Mode.PULL_FROM_START);
        }
    }
}
