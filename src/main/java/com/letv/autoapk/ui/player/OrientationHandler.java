/*
 * Turns raw sensor angles into discrete orientation requests for the player. It acts only while
 * touch is disabled in player state, a control listener exists and the definition dialog is not
 * resumed. Each 40-degree band around 270, 0, 180 and 90 fires once, when a reading first enters
 * it. While the ready flag is unset, the first band entered only sets that flag and does not
 * rotate.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationHandler extends OrientationEventListener {
	OrientationHandler(PlayerFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (fragment.playerState != null && !fragment.playerState.isTouchEnabled() && fragment.controlListener != null) {
			if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN
					&& (fragment.definitionDialog == null || !fragment.definitionDialog.isResumed())) {
				// Serialises this handling with any other code holding orientationLock, since
				// lastOrientation is read and then written.
				synchronized (fragment.orientationLock) {
					handleOrientation(orientation);
				}
			}
		}
	}

	private void handleOrientation(int orientation) {
		int toOrientation = -1;
		// Example: a move from 200 to 265 enters the 250 to 290 band and yields 2001. A further
		// reading of 270 yields nothing, because the last reading was already inside the band.
		if (orientation < 290 && orientation > 250
				&& (lastOrientation >= 290
				|| lastOrientation <= 250)) {
			toOrientation = 2001;//横屏270
		} else if ((orientation < 20 || orientation > 340)
				&& (lastOrientation >= 20 && lastOrientation <= 340)) {
			toOrientation = 2000;// 竖屏0
		} else if (orientation < 200 && orientation > 160
				&& (lastOrientation <= 160
				|| lastOrientation >= 200)) {
			toOrientation = 2009;//横屏180
		} else if (orientation < 110 && orientation > 70
				&& (lastOrientation >= 110
				|| lastOrientation <= 70)) {
			toOrientation = 2008;//竖屏90
		}
		lastOrientation = orientation;
		if (toOrientation == -1)
			return;
		if (fragment.playerState.isOrientationReady())
			fragment.controlListener.setOrientation(fragment.baseActivity, toOrientation);
		else
			fragment.playerState.setOrientationReady(true);
	}

	final PlayerFragment fragment;
	int lastOrientation = 0;
}
