/*
 * Handles consent to play over mobile data. It stores notonlywifi as true, resumes and resyncs a
 * danmaku view that is prepared but paused, and then continues or restarts the video.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.context.MyApplication;

class MobileDataConfirmListener implements DialogInterface.OnClickListener {
    final PlayerFragment fragment;

    MobileDataConfirmListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MyApplication.getInstance().putBoolean("notonlywifi", true);
        if (this.fragment.danmakuView != null && this.fragment.danmakuView.isPrepared() && this.fragment.danmakuView.isPaused()) {
            this.fragment.danmakuView.resume();
            this.fragment.syncDanmaku();
        }
        // A full startPlayback runs when there is no video view, when the user had paused, or when
        // video is already playing. Otherwise the paused view just carries on with start().
        if (this.fragment.videoView == null || this.fragment.playState.isPaused() || this.fragment.videoView.isPlaying()) {
            this.fragment.startPlayback();
        } else {
            this.fragment.videoView.start();
        }
    }
}
