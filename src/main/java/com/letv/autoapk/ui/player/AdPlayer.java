/*
 * Gives callers the ad's mute state and sound switch, whether an ad is showing, and the ad's
 * surface view.
 */
package com.letv.autoapk.ui.player;

import com.lecloud.sdk.surfaceview.ISurfaceView;

/**
 * The pre-roll ad playing in the VOD player: its sound switch and its surface.
 */
interface AdPlayer {
    boolean isMuted();

    void setAdsound(boolean on);

    boolean isShowingAd();

    ISurfaceView getSurfaceView();
}
