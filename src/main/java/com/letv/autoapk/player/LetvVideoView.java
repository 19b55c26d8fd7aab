/*
 * Keeps the flag in VodVideoView and swaps surfaces only when the flag and the current surface
 * disagree, so repeated calls with the same value change nothing else.
 */
package com.letv.autoapk.player;

import android.content.Context;

/**
 * The VOD view that shows a 360° video on a panorama surface: setIspano(true) puts a PanoPlayerView
 * in place of the plain surface and the player renders into the surface of its video texture;
 * setIspano(false) brings the plain surface back.
 */
public class LetvVideoView extends VodVideoView {

    public LetvVideoView(Context context) {
        super(context);
    }

    @Override
    public void setIspano(boolean pano) {
        super.setIspano(pano);
        boolean onPano = getSurfaceView() instanceof PanoPlayerView;
        if (pano && !onPano) {
            PanoPlayerView panoView = new PanoPlayerView(context);
            panoView.setSurfaceListener(new PanoSurfaceListener(this));
            // Detaches the player from the current surface before the swap, in either direction.
            player.setDisplay(null);
            setVideoView(panoView);
        } else if (!pano && onPano) {
            player.setDisplay(null);
            prepareVideoSurface();
        }
    }
}
