/*
 * Handles message 32 by jumping the time-shift stream to a TimeShiftInfo's start time and moving
 * the seek bar to match. Until the time-shift callback sets currentTime, it only toasts a wait
 * notice. The bar move depends on how far, in seconds, the target lies from the current time:
 * inside the allowed range the thumb moves by that amount, near live it snaps to 7200, and
 * otherwise it resets to the middle.
 */
package com.letv.autoapk.ui.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.ui.catalog.TimeShiftInfo;

class SeekHandler extends Handler {
	SeekHandler(PlayerFragment3 owner){this.owner=owner;}
	final PlayerFragment3 owner;
	@Override
	public void handleMessage(Message msg) {
		long skipTime;
		int nMax_skipBackTime;
		int nMax_skipForwardTime;
		
		switch (msg.what) {
		case 32:
			//如果起始时间为0 代表没有具体时移点播
			if (owner.currentTime > 0) {
				TimeShiftInfo timeShiftInfo = (TimeShiftInfo) msg.obj;
				nMax_skipForwardTime = (int)(0.001 * (timeShiftInfo.getEndTime() - timeShiftInfo.getStartTime()));
				// The seek is issued before any bar logic, so it happens whichever branch follows.
				owner.videoView.seekTimeShift(timeShiftInfo.getStartTime());
				
				// skipTime is in seconds and is negative when the target is earlier than the
				// current playback time.
				skipTime = (long)(0.001 * (timeShiftInfo.getStartTime() - owner.currentTime));
				// Both limits keep 60 units from the bar ends. With progress 7000 and max 7200,
				// the back limit is 60 - 7000 = -6940 and the forward limit is 7200 - 60 - 7000 =
				// 140, so skipTime -100 moves the thumb to 6900 and skipTime 100 moves it to 7100.
				nMax_skipBackTime = 60 - owner.timeShiftSeekBar.getProgress();
				nMax_skipForwardTime = owner.timeShiftSeekBar.getMax() - 60 - owner.timeShiftSeekBar.getProgress();
				
				//显示跳转时间
				owner.currentTimeText.setVisibility(View.VISIBLE);
				//快退
				if (skipTime < 0 && skipTime > nMax_skipBackTime) {
					owner.timeShiftSeekBar.setProgress((int) (skipTime + owner.timeShiftSeekBar.getProgress()));
					owner.playerState.setProgress(owner.timeShiftSeekBar.getProgress());
				}
				//快进
				else if (skipTime > 0 && skipTime < nMax_skipForwardTime) {
					owner.timeShiftSeekBar.setProgress((int) (skipTime + owner.timeShiftSeekBar.getProgress()));
					owner.playerState.setProgress(owner.timeShiftSeekBar.getProgress());
				}
				//回到直播
				else if (skipTime > 0 && 0.001 * (owner.beginTime - timeShiftInfo.getStartTime()) <= 60) {
					owner.timeShiftSeekBar.setProgress(7200);
					owner.playerState.setProgress(0);
				}
				else {
					// Any other case, including skipTime 0, resets the thumb to half of max.
					owner.timeShiftSeekBar.setProgress((int)(owner.timeShiftSeekBar.getMax()*0.5));
					owner.playerState.setProgress(owner.timeShiftSeekBar.getProgress());
				}
				
			} else {
				Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.loading_pls_wait), Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
}
