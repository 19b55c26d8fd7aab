/*
 * On click, opens the player for the video stored in the host fragment's play record, using the
 * host's activity; the clicked view is ignored.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;

import com.letv.autoapk.ui.player.CommonUtils;

/**
 * 点击后播放记录中视频的监听器
 *
 */
class PlayClickListener implements View.OnClickListener {

	final RecommendFragment host;

	PlayClickListener(RecommendFragment host) {
		this.host = host;
	}
	@Override
	public void onClick(View v) {
		CommonUtils.openPlayer(host.baseActivity, host.playRecord.getDisplayVedioInfo());
	}

}
