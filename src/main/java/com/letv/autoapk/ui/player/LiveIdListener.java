/*
 * Switches the player's source to the live id chosen in the live list; PlayerStateListener2
 * installs it when an action has several lives.
 */
package com.letv.autoapk.ui.player;

class LiveIdListener implements LiveIdCallback {
	LiveIdListener(PlayerStateListener2 owner){this.outer=owner;}
	final PlayerStateListener2 outer;
	@Override
	public void onLiveSelected(String liveId) {
		outer.owner.videoView.setDataSourceByLiveId(liveId);
	}
}
