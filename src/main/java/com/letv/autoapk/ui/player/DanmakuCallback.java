/*
 * Starts the danmaku view once it finishes preparing, then hides it again when the play rate type
 * is 2000.
 */
package com.letv.autoapk.ui.player;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

class DanmakuCallback implements DrawHandler.Callback {
	final PlayerFragment fragment;

	DanmakuCallback(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void prepared() {
		fragment.danmakuView.start();
		if (fragment.playerState.getPlayRateType() == 2000)
			fragment.danmakuView.hide();
	}

	@Override
	public void updateTimer(DanmakuTimer timer) {
	}
}
