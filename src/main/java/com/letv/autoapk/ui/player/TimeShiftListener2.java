/*
 * Receives time-shift updates and copies the begin, current and end times into the owning
 * fragment, where ControlClickListener2 and SeekHandler read them. While time shift is enabled and
 * the user has not paused, it sets the seek bar max to 7200 and places the thumb. It shows the
 * back-to-live view and time text when playback is more than a minute behind, and passes both
 * times to the live list fragment tagged "PlayTVLiveFragment".
 */
package com.letv.autoapk.ui.player;

import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.letv.autoapk.ui.catalog.LivePlayFragment;

class TimeShiftListener2 implements ItimeShiftListener {
	TimeShiftListener2(PlayerFragment3 owner){this.owner=owner;}

	final PlayerFragment3 owner;

	@Override
	public void onChange(long mBeginTime, long mCurrentTime, long mEndidme) {
		
		// While the user is paused nothing updates, so the stored times keep their last values.
		if (owner.playerState.isTimeShiftEnabled()&&!owner.playerState.isUserPaused()) {
			// 时移处理
			if (!owner.timeShiftSeekBar.isShown()){
				owner.timeShiftSeekBar.setVisibility(View.VISIBLE);
			}
			owner.beginTime = mBeginTime;
			owner.currentTime = mCurrentTime;
			owner.endTime = mEndidme;
			if (owner.currentTimeText.isShown())
				owner.currentTimeText.setText(DateFormat.format("HH:mm:ss", owner.currentTime));
			owner.beginTimeText.setText(DateFormat.format("HH:mm:ss", owner.beginTime));
			
			if (mBeginTime > 0 && owner.currentTime > 0){
				// betweenTime is how far, in ms, playback lags beginTime; 30,000 gives progress
				// 7200 - 30 = 7170.
				owner.betweenTime = mBeginTime - mCurrentTime;
				Log.d(PlayerFragment3.TAG, "[seekbar] betweenTime:"+owner.betweenTime+",HOURS_2_SECOND:7200000,--:"+(owner.betweenTime-7200000L));
				// Under ten minutes behind, the thumb follows the lag directly. Farther back, it
				// uses the stored progress via setSeekProgress, or sits at 7200 when none is
				// stored.
				if (owner.betweenTime < 600000L) {
					owner.timeShiftSeekBar.setMax(7200);
					owner.timeShiftSeekBar.setProgress(7200 - (int) owner.betweenTime / 1000);
				} else {
					owner.timeShiftSeekBar.setMax(7200);
					if(owner.playerState.getProgress()>0) PlayerFragment3.setSeekProgress(owner,owner.timeShiftSeekBar, owner.playerState.getProgress());
					else owner.timeShiftSeekBar.setProgress(7200);
				}
			}
			
			// Forwards the position to controlListener only while no drag is in progress and the
			// video plays, so a drag is not overwritten.
			if (owner.controlListener!=null && owner.isTracking == false && owner.videoView.isPlaying()){ // 时移状态，并且不是用户操作当中可以触发刷新
				owner.controlListener.onProgressChanged(owner.timeShiftSeekBar, owner.timeShiftSeekBar.getProgress(), false);
			}
			
			// More than 60 s behind shows the back-to-live view and the current time; otherwise
			// both are hidden.
			if (mBeginTime - mCurrentTime > 60000L){
				owner.backToLiveView.setVisibility(View.VISIBLE);
				owner.currentTimeText.setVisibility(View.VISIBLE);
			}
			else{
				owner.backToLiveView.setVisibility(View.GONE);
				owner.currentTimeText.setVisibility(View.GONE);
			}
			
			// 列表
			Fragment liveListFragment = owner.baseActivity.getSupportFragmentManager().findFragmentByTag("PlayTVLiveFragment");
            if (liveListFragment != null){
                // Only a LivePlayFragment gets the times: beginTime goes to setCurrentTime and
                // currentTime goes to setStartTime.
                if (liveListFragment instanceof LivePlayFragment){
                	((LivePlayFragment)liveListFragment).setCurrentTime(owner.beginTime);
                	((LivePlayFragment)liveListFragment).setStartTime(owner.currentTime);
                }
            }
		}
	}
}
