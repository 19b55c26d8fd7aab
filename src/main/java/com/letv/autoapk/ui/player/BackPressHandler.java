/*
 * Consumes a back press while the control container is on screen, sending message 18 to the
 * fragment's handler instead of leaving the screen.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.base.activity.BackPressListener;

class BackPressHandler implements BackPressListener {
	final PlayerFragment2 host;
	BackPressHandler(PlayerFragment2 host) {
		this.host = host;
	}
	@Override
	public boolean consumeBackPress() {
		if (host.controlContainer != null && host.controlContainer.isShown()) {
			host.getHandler().sendEmptyMessage(18);
			return true;
		}
		return false;
	}
}
