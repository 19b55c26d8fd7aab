/*
 * Turns the list's two pull gestures into tasks: pulling down starts a PullDownRefreshTask and
 * pulling up starts a PullUpLoadTask. Each task is created fresh per gesture and given this
 * listener to reach the host fragment.
 */
package com.letv.autoapk.ui.recommend;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * PullToRefresh的监听器
 */
class PullRefreshListener implements OnRefreshListener2<ListView> {

	final RecommendFragment host;

	PullRefreshListener(RecommendFragment host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		new PullDownRefreshTask(this, host).start2();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		new PullUpLoadTask(this, host).start2();
	}
}
