/*
 * Receives the list's last-item-visible event but takes no action on it; the host reference it
 * keeps is not read here.
 */
package com.letv.autoapk.ui.recommend;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

/**
 * 滑动到底部时的监听器，包括通过上拉刷新滑动到底部和直接滑动到底部。
 * 刷新相关书写在PullRefreshListener里
 */
class LastItemListener implements OnLastItemVisibleListener {

	final RecommendFragment host;

	LastItemListener(RecommendFragment host) {
		this.host = host;
	}

	@Override
	public void onLastItemVisible() {
	}
}
