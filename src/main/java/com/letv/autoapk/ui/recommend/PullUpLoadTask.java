/*
 * Loads the next page of recommendations after a pull-up. While the load runs, the footer is
 * removed through a runnable posted to the UI thread. Afterwards the rows are rebuilt on success,
 * and the footer is put back, or created if the host has none yet.
 */
package com.letv.autoapk.ui.recommend;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.letv.autoapk.base.task.BaseAsyncTask;

/**
 * 上拉加载更多异步加载任务
 */
class PullUpLoadTask extends BaseAsyncTask {

	final PullRefreshListener listener;

	PullUpLoadTask(PullRefreshListener listener, Fragment fragment) {
		super(fragment);
		this.listener = listener;
	}

	@Override
	protected void onResult(Object result) {
		onResult((Boolean) result);
	}

	@Override
	protected Object doBackground() {
		return loadData();
	}

	protected Boolean loadData() {
		// UI线程中移除footerview
		listener.host.getActivity().runOnUiThread(new RemoveFooterRunnable(this));
		return listener.host.loadNextPage();
	}

	protected void onResult(Boolean result) {
		super.onResult(result);
		// 解析数据刷新读取数据
		if (result) {
			listener.host.rebuildBlocks();
			listener.host.listView.onRefreshComplete();
		} else {
			// 已经是最后一页
			if (listener.host.pageInfo.getCurrentPage()+ 1 > listener.host.pageInfo.getTotalPages()){
				listener.host.listView.onRefreshComplete();
				listener.host.listView.setMode(Mode.PULL_FROM_START);
			} else {
				listener.host.listView.onRefreshComplete();
			}
		}
		if (listener.host.footerView != null) {
			((ListView) listener.host.listView.getRefreshableView()).addFooterView(listener.host.footerView);
		} else {
			listener.host.addFooter();
			listener.host.bindFooterClick();
		}
	}
}
