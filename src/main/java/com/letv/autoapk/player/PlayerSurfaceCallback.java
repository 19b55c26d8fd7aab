/*
 * Ties a SurfacePlayerView's playback to its surface lifecycle: a new surface becomes the player's
 * display, and a destroyed one stops and releases playback.
 */
package com.letv.autoapk.player;

import android.view.SurfaceHolder;

class PlayerSurfaceCallback implements SurfaceHolder.Callback {
    final SurfacePlayerView videoView;

    PlayerSurfaceCallback(SurfacePlayerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.videoView.stopAndRelease();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.videoView.player.setDisplay(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
