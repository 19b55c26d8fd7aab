/*
 * Once the danmaku view reports it is prepared, this starts drawing and hides the view at once
 * when the play rate type is 2000; timer updates are ignored.
 */
package com.letv.autoapk.ui.player;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

class DanmakuDrawCallback implements DrawHandler.Callback {
	DanmakuDrawCallback(PlayerFragment3 owner){this.owner=owner;}
	final PlayerFragment3 owner;
	@Override
	public void updateTimer(DanmakuTimer timer) {}
	@Override
	public void prepared() {
		owner.danmakuView.start();
		if(owner.playerState.getPlayRateType()==2000) owner.danmakuView.hide();
	}
}
