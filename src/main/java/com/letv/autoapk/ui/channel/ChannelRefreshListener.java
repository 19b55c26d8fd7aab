/*
 * Starts a RefreshChannelTask for the fragment when the grid is pulled down. The pull-up callback
 * is left empty, as the fragment enables pull-from-start only.
 */
package com.letv.autoapk.ui.channel;

import android.widget.GridView;

class ChannelRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<GridView> {

    final ChannelFragment fragment;

    ChannelRefreshListener(final ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<GridView> gridViewPullToRefreshBase) {
        new RefreshChannelTask(this, this.fragment).start2();
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<GridView> gridViewPullToRefreshBase) {

    }
}
