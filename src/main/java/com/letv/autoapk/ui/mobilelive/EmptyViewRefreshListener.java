/*
 * Refresh callbacks for the library pull-to-refresh list while it is empty. Both directions end
 * the pull at once, and only a pull down hands the reload to the ListStateProvider.
 */
package com.letv.autoapk.ui.mobilelive;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down on the empty list loads again through the load-state view.
 */
class EmptyViewRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ListStateProvider provider;

    EmptyViewRefreshListener(ListStateProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ending the refresh first puts the list back at rest before the provider shows its load
        // state.
        refreshView.onRefreshComplete();
        provider.show();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull up only ends the refresh, with no further load.
        refreshView.onRefreshComplete();
    }
}
