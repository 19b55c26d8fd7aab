/*
 * Runs on the timer's thread and posts a HideViewRunnable to the host's handler, so the title bar
 * changes on that handler's thread.
 */
package com.letv.autoapk.ui.recommend;

import java.util.TimerTask;

/**
 * 隐藏顶部标题的TimerTask
 *
 */
class RefreshTimerTask extends TimerTask {

	final RecommendFragment host;
	
	RefreshTimerTask(RecommendFragment host) {
		super();
		this.host = host;
	}
	@Override
	public void run() {
		host.getHandler().post(new HideViewRunnable(this));
	}
	
}
