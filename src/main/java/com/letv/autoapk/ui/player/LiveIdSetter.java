/*
 * Points the owning fragment's video view at whichever live id is chosen.
 */
package com.letv.autoapk.ui.player;

class LiveIdSetter implements LiveIdCallback {

	LiveIdSetter(PlayerStateListener listener) {
		this.parent = listener;
	}

	@Override
	public void onLiveSelected(String liveId) {
		parent.player.videoView.setDataSourceByLiveId(liveId);
	}

	final PlayerStateListener parent;
}
