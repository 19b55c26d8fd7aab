/*
 * Fits the VOD video view to the AdPlayer interface. The mute state is kept here and applied as
 * the view's volume, while the ad-showing and surface queries are passed on to the config and the
 * view.
 */
package com.letv.autoapk.ui.player;

import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.letv.autoapk.player.VodVideoView;

/**
 * The pre-roll as the VOD player shows it: the ad plays in the video view's player and surface, so its
 * sound switch is that player's volume.
 */
class VideoAdPlayer implements AdPlayer {
    private final VodVideoView videoView;
    private final PlayerConfig config;
    /**
     * Holds only what setAdsound last set. It starts false and is never read back from the view's
     * actual volume.
     */
    private boolean muted;

    VideoAdPlayer(VodVideoView videoView, PlayerConfig config) {
        this.videoView = videoView;
        this.config = config;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    /** PlayerControlListener passes !isMuted(): true mutes the ad, false gives its sound back. */
    @Override
    public void setAdsound(boolean mute) {
        muted = mute;
        // Both channels get the same level, 0 when muted and 1 otherwise; for example,
        // setAdsound(true) gives setVolume(0f, 0f).
        videoView.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    @Override
    public boolean isShowingAd() {
        return config.isAdPlaying();
    }

    @Override
    public ISurfaceView getSurfaceView() {
        return videoView.getSurfaceView();
    }
}
