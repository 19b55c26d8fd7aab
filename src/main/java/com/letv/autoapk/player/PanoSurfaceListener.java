package com.letv.autoapk.player;

import android.view.Surface;

/**
 * Routes the panorama view's rendering surface into the wrapped player.
 */
class PanoSurfaceListener implements com.letv.pano.b {
    final LetvVideoView player;

    PanoSurfaceListener(LetvVideoView player) {
        this.player = player;
    }

    @Override
    public void setSurface(Surface surface) {
        this.player.player.setDisplay(surface);
    }
}
