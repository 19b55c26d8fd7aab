/*
 * Dialog button that records permission for non-wifi playback under notonlywifi. If the video is
 * stopped without a user pause, it starts it and restarts message 12; otherwise it calls
 * resumeOrRestart. It also resumes paused danmaku unless the user paused.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.context.MyApplication;

class WifiContinueClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final PlayerFragment4 fragment;

    WifiContinueClickListener(PlayerFragment4 playerFragment)
    {
        fragment = playerFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i)
    {
        MyApplication.getInstance().putBoolean("notonlywifi", true);
        if (fragment.videoView != null && !fragment.videoDetail.isUserPaused() && !fragment.videoView.isPlaying())
        {
            fragment.videoView.start();
            fragment.handler.removeMessages(12);
            fragment.handler.sendEmptyMessage(12);
        } else
        {
            fragment.resumeOrRestart();
        }
        if (fragment.danmakuView != null && fragment.danmakuView.isPrepared() && fragment.danmakuView.isPaused() && !fragment.videoDetail.isUserPaused())
            fragment.danmakuView.resume();
    }
}
