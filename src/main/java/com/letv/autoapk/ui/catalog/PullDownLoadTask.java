/*
 * Reloads the catalog from page one in the background through loadData and applies the outcome to
 * the fragment when done.
 */
package com.letv.autoapk.ui.catalog;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.BaseAsyncTask;

class PullDownLoadTask extends BaseAsyncTask {
    final CatalogRefreshListener listener;

    @Override
    protected void onResult(Object obj) {
        applyResult((Boolean) obj);
    }

    @Override
    protected Object doBackground() {
        return fetchStatus();
    }

    PullDownLoadTask(CatalogRefreshListener refreshListener, Fragment bindFragment) {
        super(bindFragment);
        this.listener = refreshListener;
    }

    protected Boolean fetchStatus() {
        return this.listener.fragment.loadData();
    }

    /**
     * Success with rows hides the empty text and refreshes the list; success with no rows shows
     * the empty state; failure leaves the list as it was. onRefreshComplete runs in every case, so
     * the pull indicator always stops.
     */
    protected void applyResult(Boolean result) {
        super.onResult(result);
        if (result && this.listener.fragment.items.size() > 0) {
            this.listener.fragment.emptyView.setVisibility(8);
            this.listener.fragment.refreshList();
        } else if (result && !this.listener.fragment.shouldShowContent()) {
            this.listener.fragment.emptyView.setVisibility(0);
            this.listener.fragment.loadingView.showEmpty(Boolean.valueOf(true));
        }
        this.listener.fragment.listView.onRefreshComplete();
    }
}
