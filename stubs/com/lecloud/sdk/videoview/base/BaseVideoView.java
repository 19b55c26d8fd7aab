// Stand-in for the LeCloud SDK video view: a FrameLayout holding the player's surface; passes the player's events to the VideoViewListener.
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.lecloud.sdk.player.base.BaseMediaPlayer;
import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.lecloud.sdk.surfaceview.impl.BaseSurfaceView;
import com.lecloud.sdk.videoview.VideoViewListener;

public class BaseVideoView extends FrameLayout {
    protected Context context;
    public BaseMediaPlayer player;
    protected VideoViewListener videoViewListener;
    private View videoView;
    private boolean surfacePrepared;

    public BaseVideoView(Context context) {
        super(context);
        this.context = context;
        initPlayer();
        player.setOnPlayStateListener(new BaseMediaPlayer.OnPlayStateListener() {
            @Override
            public void videoState(int state, Bundle bundle) {
                notifyPlayerEvent(state, bundle);
            }
        });
    }

    /** The surface is made once the view is attached or given a source (subclass fields are set by then). */
    protected void ensureVideoSurface() {
        if (!surfacePrepared) {
            surfacePrepared = true;
            prepareVideoSurface();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureVideoSurface();
    }

    protected void initPlayer() {
        player = new BaseMediaPlayer();
    }

    /** Puts a surface in the view; the player renders into it while it exists. */
    protected void prepareVideoSurface() {
        BaseSurfaceView surfaceView = new BaseSurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
        setVideoView(surfaceView);
    }

    protected void setVideoView(View view) {
        if (videoView != null) {
            removeView(videoView);
        }
        videoView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public ISurfaceView getSurfaceView() {
        return videoView instanceof ISurfaceView ? (ISurfaceView) videoView : null;
    }

    protected void notifyPlayerEvent(int event, Bundle bundle) {
        if (videoViewListener != null) {
            videoViewListener.onStateResult(event, bundle);
        }
    }

    public void setVideoViewListener(VideoViewListener listener) {
        videoViewListener = listener;
    }

    public BaseMediaPlayer getPlayer() {
        return player;
    }

    public void setDataSource(String url) {
        ensureVideoSurface();
        player.setDataSource(url);
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void retry() {
        player.retry();
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void onStart() {
        player.start();
    }

    public void onResume() {
        if (!player.isPlaying()) {
            player.start();
        }
    }

    public void onPause() {
        player.pause();
    }

    public void onDestroy() {
        stopAndRelease();
    }

    public void stopAndRelease() {
        player.stop();
        player.release();
    }
}
