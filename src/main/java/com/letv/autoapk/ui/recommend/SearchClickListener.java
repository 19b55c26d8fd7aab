/*
 * On any click, opens search through SearchLauncher using the host fragment's activity; the
 * clicked view is not read.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;

import com.letv.autoapk.ui.search.SearchLauncher;

/**
 * 点击搜索按钮的监听器
 */
class SearchClickListener implements View.OnClickListener {

	final RecommendFragment host;

	SearchClickListener(RecommendFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		SearchLauncher.launch(host.baseActivity);
	}
}
