/*
 * Forwards each surface supplied by the panorama library to the media player of the owning
 * LetvVideoView.
 */
package com.letv.autoapk.player;

import android.view.Surface;

import com.letv.pano.SurfaceListener;

class PanoSurfaceListener implements SurfaceListener {
    final LetvVideoView player;

    PanoSurfaceListener(LetvVideoView player) {
        this.player = player;
    }

    @Override
    public void setSurface(Surface surface) {
        this.player.player.setDisplay(surface);
    }
}
