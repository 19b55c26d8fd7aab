/*
 * Receives time-shift progress from the SDK and stores the current, end and start times on the
 * fragment, where the seek code uses them. It shows the current and end times as HH:mm:ss and
 * keeps the seek bar on a 7200-step scale, either reapplying saved progress or placing the thumb
 * at the live end. No updates happen while time shift is off or the user has paused.
 */
package com.letv.autoapk.ui.player;

import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import com.lecloud.sdk.api.timeshift.ItimeShiftListener;

class TimeShiftProgressListener implements ItimeShiftListener {
    final PlayerFragment fragment;

    TimeShiftProgressListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChange(long j, long j2, long j3) {
        if (this.fragment.playState.isTimeShiftEnabled() && !this.fragment.playState.isPaused()) {
            if (!this.fragment.seekBar.isShown()) {
                this.fragment.seekBar.setVisibility(View.VISIBLE);
            }
            // onStopTrackingTouch turns endTime minus currentTime into seconds to find its seek
            // offset, and CommentSendOnCancelListener uses startTime for htime.
            this.fragment.currentTime = j;
            this.fragment.endTime = j2;
            this.fragment.startTime = j3;
            // The end time text changes only while it is shown; the seek code hides it near the
            // live edge.
            if (this.fragment.endTimeView.isShown()) {
                this.fragment.endTimeView.setText(DateFormat.format("HH:mm:ss", this.fragment.endTime));
            }
            this.fragment.currentTimeView.setText(DateFormat.format("HH:mm:ss", this.fragment.currentTime));
            // The bar is set up only when both start and end are positive. timeSpan is the
            // available window, e.g. 10800000 ms for three hours, which is logged against 7200000.
            if (this.fragment.startTime > 0 && this.fragment.endTime > 0) {
                this.fragment.timeSpan = this.fragment.endTime - this.fragment.startTime;
                Log.d(PlayerFragment.TAG, "[seekbar] betweenTime:" + this.fragment.timeSpan + ",HOURS_2_SECOND:" + 7200000 + ",--:" + (this.fragment.timeSpan - 7200000L));
                if (this.fragment.timeSpan > 7200000) {
                    this.fragment.seekBar.setMax(7200);
                    // A saved progress from the last seek is reapplied. Without one, the thumb
                    // sits at 7200, the live end.
                    if (this.fragment.playState.getSavedProgress() > 0) {
                        this.fragment.setSeekProgress(this.fragment.seekBar, this.fragment.playState.getSavedProgress());
                    } else {
                        this.fragment.seekBar.setProgress(7200);
                    }
                } else {
                    this.fragment.seekBar.setMax(7200);
                    if (this.fragment.playState.getSavedProgress() > 0) {
                        this.fragment.setSeekProgress(this.fragment.seekBar, this.fragment.playState.getSavedProgress());
                    } else {
                        this.fragment.seekBar.setProgress(7200);
                    }
                }
            }
            // Progress is passed to the gesture listener only while video plays and no drag is in
            // progress.
            if (this.fragment.gestureListener != null && !this.fragment.seeking && this.fragment.videoView.isPlaying()) {
                this.fragment.gestureListener.onProgressChanged(this.fragment.seekBar, this.fragment.seekBar.getProgress(), false);
            }
        }
    }
}
