/*
 * Allows playback on mobile data when the dialog is confirmed. It stores notonlywifi as true,
 * resumes paused danmaku with a time-shift refresh, and gets the video playing again.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.context.MyApplication;

class WifiConfirmListener implements DialogInterface.OnClickListener {
	final PlayerFragment fragment;

	WifiConfirmListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		MyApplication.getInstance().putBooleanPref("notonlywifi", true);
		if (fragment.danmakuView != null && fragment.danmakuView.isPrepared()) {
			if (fragment.danmakuView.isPaused()) {
				fragment.danmakuView.resume();
				fragment.refreshTimeShift();
			}
		}
		// The video view is started directly only when it exists, was not paused by the user and
		// is not playing. Every other case falls back to restartPlayback.
		if (fragment.videoView != null && !fragment.playerState.isUserPaused() && !fragment.videoView.isPlaying())
			fragment.videoView.start();
		else fragment.restartPlayback();
	}
}
