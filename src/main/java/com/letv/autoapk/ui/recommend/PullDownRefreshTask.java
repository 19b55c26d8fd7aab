/*
 * Reloads the recommendation data through the host's loadData(false) and then updates the list. A
 * true result turns pull-up back on and rebuilds the rows. The refresh indicator is closed
 * whatever the result.
 */
package com.letv.autoapk.ui.recommend;

import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.letv.autoapk.base.task.BaseAsyncTask;

/**
 * 下拉刷新异步加载任务
 */
class PullDownRefreshTask extends BaseAsyncTask {

	final PullRefreshListener listener;

	PullDownRefreshTask(PullRefreshListener listener, Fragment fragment) {
		super(fragment);
		this.listener = listener;
	}

	@Override
	protected void onResult(Object result) {
		// Casts the untyped result and passes it to the Boolean overload below, which does the
		// actual handling.
		onResult((Boolean) result);
	}

	@Override
	protected Object doBackground() {
		return loadData();
	}


	protected Boolean loadData() {
		return listener.host.loadData(false);
	}

	protected void onResult(Boolean result) {
		super.onResult(result);
		if (result) {
			// 设置刷新方式
			listener.host.listView.setMode(Mode.BOTH);
			// 解析数据刷新读取数据
			listener.host.rebuildBlocks();
		}
		// 刷新完毕
		listener.host.listView.onRefreshComplete();

	}
}
