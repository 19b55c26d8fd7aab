/*
 * Stores the panorama flag but never swaps surfaces itself; LetvVideoView does that. So isPanoMode
 * needs both the flag and a PanoPlayerView surface.
 */
package com.letv.autoapk.player;

import android.content.Context;

import com.letv.android.client.cp.sdk.player.vod.CPVodPlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

/**
 * The app's VOD view: a SaaS player (SaasMediaData play info). setDataSource(Bundle) with
 * "uuid", "vuid", "businessline" asks for the play info (event 6000), setDataSourceByRate plays
 * a rate of it; setDataSource(String) plays a file or URL directly.
 */
public class VodVideoView extends BaseMediaDataVideoView {

    public VodVideoView(Context context) {
        super(context);
    }

    @Override
    protected void initPlayer() {
        // The player built here is the one getPlayer casts to CPVodPlayer.
        player = new SaasPlayer(context);
    }

    private boolean pano;

    /** Marks the source as a 360° video (play info "pa"). */
    public void setIspano(boolean pano) {
        this.pano = pano;
    }

    /** A 360° video on a panorama surface. */
    public boolean isPanoMode() {
        // e.g. setIspano(true) on a plain VodVideoView keeps the plain surface, so this stays
        // false.
        return pano && getSurfaceView() instanceof PanoPlayerView;
    }

    @Override
    public CPVodPlayer getPlayer() {
        return (CPVodPlayer) player;
    }
}
