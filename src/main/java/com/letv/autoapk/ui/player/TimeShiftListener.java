/*
 * Takes time-shift window updates from the SDK and mirrors them into the fragment. It stores the
 * current, start and end times, formats the start and current labels, and sizes and positions the
 * 7200-step seek bar. It also toggles the live badge and start label, and passes the times to a
 * live list fragment found by tag. Updates are ignored while time-shift is off or the user has
 * paused.
 */
package com.letv.autoapk.ui.player;

import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.letv.autoapk.ui.catalog.LivePlayFragment;

class TimeShiftListener implements ItimeShiftListener {
	final PlayerFragment fragment;

	TimeShiftListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChange(long date, long start, long end) {
		if (fragment.playerState.isTimeShiftEnabled() && !fragment.playerState.isUserPaused()) {
			if (!fragment.seekBar.isShown())
				fragment.seekBar.setVisibility(View.VISIBLE);
			fragment.currentTime = date;
			fragment.timeShiftStart = start;
			fragment.timeShiftEnd = end;
			if (fragment.startTimeView.isShown())
				fragment.startTimeView.setText(DateFormat.format("HH:mm:ss", fragment.timeShiftStart));
			fragment.endTimeView.setText(DateFormat.format("HH:mm:ss", fragment.currentTime));
			if (date > 0 && fragment.timeShiftStart > 0) {
				fragment.betweenTime = date - start;
				Log.d(PlayerFragment.TAG, "[seekbar] betweenTime:" + fragment.betweenTime + ",HOURS_2_SECOND:7200000"
						+ ",--:" + (fragment.betweenTime - 7200000L));
				// Within ten minutes of the window start, the bar follows the gap directly: a gap
				// of 300,000 ms gives 7200 - 300 = 6900. Beyond that, a saved progress is
				// restored, or the bar sits at 7200.
				if (fragment.betweenTime < 600000L) {
					fragment.seekBar.setMax(7200);
					fragment.seekBar.setProgress(7200 - (int) fragment.betweenTime / 1000);
				} else {
					fragment.seekBar.setMax(7200);
					if (fragment.playerState.getProgress() > 0)
						PlayerFragment.updateSeekProgress(fragment, fragment.seekBar, fragment.playerState.getProgress());
					else
						fragment.seekBar.setProgress(7200);
				}
			}
			if (fragment.playerClickListener != null && !fragment.isSeeking && fragment.videoView.isPlaying()) {
				fragment.playerClickListener.onProgressChanged(fragment.seekBar, fragment.seekBar.getProgress(),
						false);
			}
			// More than a minute between the window start and the current time shows the badge and
			// the start label.
			if ((date - start) > 60000L) {
				fragment.liveBadge.setVisibility(View.VISIBLE);
				fragment.startTimeView.setVisibility(View.VISIBLE);
			} else {
				fragment.liveBadge.setVisibility(View.GONE);
				fragment.startTimeView.setVisibility(View.GONE);
			}
			Fragment liveListFragment = fragment.baseActivity.getSupportFragmentManager()
					.findFragmentByTag("PlayTVLiveFragment");
			if (liveListFragment != null && liveListFragment instanceof LivePlayFragment) {
				((LivePlayFragment) liveListFragment).setCurrentTime(fragment.currentTime);
				((LivePlayFragment) liveListFragment).setStartTime(fragment.timeShiftStart);
			}
		}
	}
}
