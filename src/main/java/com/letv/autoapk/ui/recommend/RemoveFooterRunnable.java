/*
 * Removes the host's footer view from the underlying ListView. PullUpLoadTask posts it to the UI
 * thread, and a missing footer is skipped.
 */
package com.letv.autoapk.ui.recommend;

import android.widget.ListView;

/**
 * 从首页移除footer的runnable
 *
 */
class RemoveFooterRunnable implements Runnable {
	
	final PullUpLoadTask task;
	
	RemoveFooterRunnable(PullUpLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if(task.listener.host.footerView != null) {
			((ListView) task.listener.host.listView.getRefreshableView()).removeFooterView(task.listener.host.footerView);
		}
	}
	
}
