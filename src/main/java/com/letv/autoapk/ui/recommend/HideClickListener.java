/*
 * On any click of the view it is attached to, sets the host fragment's title bar to GONE, freeing
 * its space.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;

/**
 * 点击后隐藏顶部标题的监听器
 *
 */
class HideClickListener implements View.OnClickListener {

	final RecommendFragment host;
	
	HideClickListener(RecommendFragment host) {
		this.host = host;
	}
	@Override
	public void onClick(View v) {
		host.titleBar.setVisibility(View.GONE);
	}
}
