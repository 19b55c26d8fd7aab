/*
 * Runs fragment work on the looper of the thread that creates it. Message 34 loads a live stream
 * by the id in obj. Message 32 seeks time-shift playback to a program's start time and realigns
 * the seek bar. Other codes are ignored.
 */
package com.letv.autoapk.ui.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.ui.catalog.TimeShiftInfo;

class PlayerHandler extends Handler {
	final PlayerFragment fragment;

	PlayerHandler(PlayerFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 34:
				fragment.videoLoader.loadByLiveId((String) msg.obj, fragment.baseActivity);
				break;
			case 32:
				// Without a known time-shift start the jump cannot be placed, so a stream error
				// toast is shown.
				if (fragment.timeShiftStart > 0) {
					TimeShiftInfo tf = (TimeShiftInfo) msg.obj;
					fragment.videoView.seekTimeShift(tf.getStartTime());
					// skipTime is the program start's distance from the window start, in seconds.
					long skipTime = (long) ((tf.getStartTime() - fragment.timeShiftStart) * 0.001);
					int forward = 60 - fragment.seekBar.getProgress();
					int rewind = fragment.seekBar.getMax() - 60 - fragment.seekBar.getProgress();
					fragment.startTimeView.setVisibility(View.VISIBLE);
					// The bar moves by skipTime when the result stays within bounds. A target
					// within 60 s of the current time pins the bar at 7200 and clears progress.
					// Any other target recentres it.
					if (skipTime < 0 && skipTime > forward) {
						fragment.seekBar.setProgress((int) (skipTime + fragment.seekBar.getProgress()));
						fragment.playerState.setProgress(fragment.seekBar.getProgress());
					} else if (skipTime > 0 && skipTime < rewind) {
						fragment.seekBar.setProgress((int) (skipTime + fragment.seekBar.getProgress()));
						fragment.playerState.setProgress(fragment.seekBar.getProgress());
					} else if (skipTime > 0 && 0.001 * (fragment.currentTime - tf.getStartTime()) <= 60) {
						fragment.seekBar.setProgress(7200);
						fragment.playerState.setProgress(0);
					} else {
						fragment.seekBar.setProgress((int) (fragment.seekBar.getMax() * 0.5));
						fragment.playerState.setProgress(fragment.seekBar.getProgress());
					}
				} else {
					Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.player_stream_error),
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}
}
