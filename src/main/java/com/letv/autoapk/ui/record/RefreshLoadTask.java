/*
 * Loads records for RecordFragment in the background, with mode 1 reloading and any other mode
 * requesting the next page, then updates the pull list. Both steps check login: when logged out
 * nothing is fetched and the list allows only pull-down.
 */
package com.letv.autoapk.ui.record;

import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;

class RefreshLoadTask extends BaseAsyncTask {
    final RecordFragment owner;
    private int mode;

    @Override
    protected void onResult(Object obj) {
        applyResult((Boolean) obj);
    }

    @Override
    protected Object doBackground() {
        return fetchStatus();
    }

    public RefreshLoadTask(RecordFragment fragment, Fragment bindFragment, int mode) {
        super(bindFragment);
        this.owner = fragment;
        this.mode = mode;
    }

    /**
     * Does nothing once the list view is gone. Success pushes owner.records into the adapter; a
     * failed mode 2 load turns off pull-up when currentPage + 1 exceeds totalPages, and other
     * failed modes change nothing.
     */
    protected void applyResult(Boolean result) {
        if (this.owner.listView != null) {
            this.owner.listView.onRefreshComplete();
            if (!MyApplication.getInstance().isLoggedIn()) {
                this.owner.listView.setMode(Mode.PULL_FROM_START);
            } else if (result && this.owner.adapter != null) {
                this.owner.adapter.setData(this.owner.records);
                this.owner.adapter.notifyDataSetChanged();
            } else if (this.mode != 2) {
            } else {
                if (this.owner.pager.getCurrentPage() + 1 > this.owner.pager.getTotalPages()) {
                    this.owner.listView.setMode(Mode.PULL_FROM_START);
                }
            }
        }
    }

    protected Boolean fetchStatus() {
        if (this.mode == 1) {
            if (MyApplication.getInstance().isLoggedIn()) {
                return Boolean.valueOf(this.owner.loadData());
            }
        } else if (MyApplication.getInstance().isLoggedIn()) {
            return Boolean.valueOf(this.owner.loadNextPage());
        }
        // When logged out, either mode returns false without making a request.
        return false;
    }
}
