/*
 * Sets the title bar of the timer task's host fragment to GONE; RefreshTimerTask posts it to the
 * host's handler.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;

/**
 * 隐藏顶部标题的Runnable
 */
class HideViewRunnable implements Runnable {

	final RefreshTimerTask task;

	HideViewRunnable(RefreshTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.host.titleBar.setVisibility(View.GONE);
	}
}
