/*
 * Lets the player fragment claim back presses before the activity handles them.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.base.activity.BackPressListener;

class BackKeyHandler implements BackPressListener {

	BackKeyHandler(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean consumeBackPress() {
		// A shown panel with no running animation makes the handler post message 18, and the press
		// counts as consumed. Otherwise, leaving full screen decides.
		if (fragment.controlPanel != null && fragment.controlPanel.isShown()
				&& fragment.controlPanel.getAnimation() == null) {
			fragment.getHandler().sendEmptyMessage(18);
			return true;
		} else {
			if (fragment.controlListener != null) {
				return fragment.controlListener.exitFullScreen(fragment.baseActivity);
			}
			// With no control listener, the press is left to the activity.
			return false;
		}
	}

	final PlayerFragment fragment;
}
