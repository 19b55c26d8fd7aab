/*
 * Confirm button of a network dialog: it sets the "notonlywifi" flag so later network changes only
 * toast, then resumes the paused danmaku layer and the video.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.context.MyApplication;

class ConfirmWifiClickListener implements DialogInterface.OnClickListener{
	ConfirmWifiClickListener(PlayerFragment3 owner){this.owner=owner;}
	final PlayerFragment3 owner;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MyApplication.getInstance().putBoolean("notonlywifi",true);
        // Only a prepared danmaku view that is paused is resumed, which pairs with the pause done
        // in NetworkChangeReceiver3.
        if (owner.danmakuView != null && owner.danmakuView.isPrepared() && owner.danmakuView.isPaused()) {
            owner.danmakuView.resume();
            owner.onDanmakuResumed();
        }
        // Starts the video directly unless the user paused it or it is already playing; in those
        // cases the fragment's resumePlay is called instead.
        if (owner.videoView!=null&&!owner.playerState.isUserPaused()&&!owner.videoView.isPlaying()) owner.videoView.start();
        else owner.resumePlay();
    }
}
