/*
 * On success, replaces the host's shown blocks with the newly loaded ones, marks the content ready
 * and hides the keyboard. An empty load changes nothing, and the result array is not read.
 */
package com.letv.autoapk.ui.recommend;

import android.os.Handler;

import com.letv.autoapk.base.net.NetCallback;

/**
 * 首页数据异步加载回调类，子item数量大于0时才更新数据
 */
class RecommendDataCallback extends NetCallback {

	final RecommendFragment host;

	public RecommendDataCallback(RecommendFragment host,Handler handler) {
		super(handler);
		this.host = host;
	}

	@Override
	public void onSuccess(Object[] result) {
		if (host.loadedBlocks.size() > 0) {
			host.contentReady = true;
			host.blocks.clear();
			host.blocks.addAll(host.loadedBlocks);
			host.hideKeyboard();
		}
	}
}
