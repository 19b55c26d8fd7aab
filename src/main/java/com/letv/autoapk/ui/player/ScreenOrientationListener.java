/*
 * Turns sensor angles into orientation codes and asks the panel provider to switch to them. A code
 * is chosen only when the angle enters a new band. Nothing happens while the player is locked,
 * when there is no provider, or while the comment dialog is resumed. The first code detected only
 * sets playState's orientation-ready flag, so actual switching begins with the second.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.view.OrientationEventListener;

class ScreenOrientationListener extends OrientationEventListener {
    final PlayerFragment fragment;
    int lastAngle = 0;

    ScreenOrientationListener(PlayerFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Bands: 251 to 289 gives 2001, 161 to 199 gives 2009, 71 to 109 gives 2008, and above 340 or
     * below 20 gives 2000. Each applies only when lastAngle was outside that band, e.g. 270 after
     * 180 gives 2001, but 275 after 270 gives nothing.
     */
    private void handleOrientation(int i) {
        int i2 = -1;
        if (i < 290 && i > 250 && (this.lastAngle >= 290 || this.lastAngle <= 250)) {
            i2 = 2001;
        } else if ((i >= 20 && i <= 340) || this.lastAngle < 20 || this.lastAngle > 340) {
            if (i < 200 && i > 160 && (this.lastAngle <= 160 || this.lastAngle >= 200)) {
                i2 = 2009;
            } else if (i < 110 && i > 70 && (this.lastAngle >= 110 || this.lastAngle <= 70)) {
                i2 = 2008;
            }
        } else {
            i2 = 2000;
        }
        // lastAngle is updated on every call, even when no code is chosen.
        this.lastAngle = i;
        if (i2 != -1) {
            if (this.fragment.playState.isOrientationReady()) {
                this.fragment.panelProvider.changeOrientation(this.fragment.activity, i2);
            } else {
                this.fragment.playState.setOrientationReady(true);
            }
        }
    }

    @Override
    public void onOrientationChanged(int i) {
        if (this.fragment.playState != null && !this.fragment.playState.isLocked() && this.fragment.panelProvider != null && i != -1 && (this.fragment.commentDialog == null || !this.fragment.commentDialog.isResumed())) {
            // Calls to handleOrientation are serialized on the fragment's orientationLock.
            synchronized (this.fragment.orientationLock) {
                handleOrientation(i);
            }
        }
    }
}
