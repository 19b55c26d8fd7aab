/*
 * Video view that plays through a plain BaseMediaPlayer onto a transparent SurfaceView drawn above
 * the window. PlayerSurfaceCallback binds the player when the surface is created and stops
 * playback when it is destroyed. Player events go to the base class first. Event 200 then mutes
 * the player, and event 208 calls onStart.
 */
package com.letv.autoapk.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;

import com.lecloud.sdk.player.base.BaseMediaPlayer;
import com.lecloud.sdk.surfaceview.impl.BaseSurfaceView;
import com.lecloud.sdk.videoview.base.BaseVideoView;

public class SurfacePlayerView extends BaseVideoView {
    BaseSurfaceView surfaceView;
    /**
     * Created at construction so that prepareVideoSurface can register it on the holder.
     */
    protected SurfaceHolder.Callback surfaceCallback = new PlayerSurfaceCallback(this);

    public SurfacePlayerView(Context context) {
        super(context);
    }

    @Override
    protected void initPlayer() {
        player = new BaseMediaPlayer();
    }

    @Override
    protected void prepareVideoSurface() {
        surfaceView = new BaseSurfaceView(context);
        surfaceView.getHolder().addCallback(surfaceCallback);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        surfaceView.setZOrderOnTop(true);
        setVideoView(surfaceView);
    }

    @Override
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        super.notifyPlayerEvent(event, bundle);
        switch (event) {
            case 200:
                player.setVolume(0, 0);
                break;
            case 208:
                onStart();
                break;
        }
    }

    @Override
    public void onResume() {
        // The surface is shown before resuming because onDestroy hides it. Making a SurfaceView
        // visible again recreates its surface, which rebinds the player through the callback.
        surfaceView.setVisibility(View.VISIBLE);
        super.onResume();
    }

    public void pausePlayback() {
        player.pause();
    }

    @Override
    public void onDestroy() {
        surfaceView.setVisibility(View.GONE);
        super.onDestroy();
    }
}
