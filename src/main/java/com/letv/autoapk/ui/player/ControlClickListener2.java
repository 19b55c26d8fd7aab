/*
 * Single listener for the player's controls: it dispatches view clicks by id and handles
 * time-shift seek bar drags, definition list picks, and touches on the control bar and player
 * layout. Most actions change shared fields of the owning PlayerFragment3 (playerState,
 * optionList, isTracking, trackStartProgress) or post numbered messages to its handler, which does
 * the actual showing and hiding. The definition list is filled in onClick, which stores the button
 * id as the list tag, and it is emptied in onItemClick, which reads that tag back.
 */
package com.letv.autoapk.ui.player;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.dialog.BaseDialogFragment;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.account.LoginLauncher;
import com.letv.autoapk.utils.ConnectionUtils;

/**
 * 播放页所有操作监听
 */
class ControlClickListener2 implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, ControlHideListener {

	ControlClickListener2(PlayerFragment3 owner){this.owner=owner;}
	final PlayerFragment3 owner;
	
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		BaseListAdapter adapter = null;
		
		switch (id) {

		// Back buttons close the activity unless the screen controller can leave full screen
		// instead.
		case R.id.li_play_player_back_btn:
		case R.id.titl_bar_left_image: {
			if (owner.screenController == null) owner.baseActivity.finish();
			else {
				if (!owner.screenController.exitFullScreen(owner.baseActivity)) owner.baseActivity.finish(); // 如果横竖屏切换不处理, 关闭activity, 如果处理了, 不用关闭activity
			}
			break;
		}
		case R.id.vod_full_screen:
		case R.id.vod_switch_screen: {
			//横竖屏切换 
			if (owner.screenController != null) {
				// Toggles between the two orientation codes: when the current play rate type is
				// 2000 the request is 2001, otherwise it is 2000.
				int orientation = owner.playerState.getPlayRateType() == 2000 ? 2001 : 2000;
				owner.screenController.setOrientation(owner.baseActivity, orientation);
			}
			break;
		}
		case R.id.ctrl_hint: {
			//网络确认
			if(!ConnectionUtils.isWifiConnected(owner.baseActivity.getApplicationContext())&&ConnectionUtils.isNetworkConnected(owner.baseActivity)){
				if(!MyApplication.getInstance().getBoolean("notonlywifi")){
					// If wifiDialog is null nothing is shown, but the break still skips hiding the
					// back-to-live view.
					if (owner.wifiDialog != null){
						owner.showNetworkDialog();
					}
					break;
				}else owner.baseActivity.showToast(R.string.prompt_notice, Toast.LENGTH_LONG);
			}
			if (owner.backToLiveView != null && owner.backToLiveView.isShown()){
				owner.backToLiveView.setVisibility(View.GONE);
			}
			break;
		}
		case R.id.play_change_rate: {
			// Fills the option list with adapter kind 4 from the screen controller and posts
			// message 19; this case sets no item listener or tag.
			if (owner.screenController != null){
				adapter = owner.screenController.createListAdapter(4, owner.baseActivity, owner.playInfo);
				if (adapter != null){
					owner.optionList.setAdapter(adapter);
					owner.getHandler().sendEmptyMessage(19);
				}
			}
			break;
		}
		case R.id.play_definition_change_rate: {
			if (owner.screenController != null) {
				adapter = owner.screenController.createListAdapter(1, owner.baseActivity, owner.playInfo);
				if (adapter != null) {
					owner.optionList.setAdapter(adapter);
					// The tag tells onItemClick which list was opened, and its Integer cast
					// depends on it.
					owner.optionList.setOnItemClickListener(ControlClickListener2.this);
					owner.optionList.setTag(id);
					owner.getHandler().sendEmptyMessage(19);
				}
			}
			break;
		}
		case R.id.play_start_pause: { // 锁屏与解锁
			// When touch is enabled, it is disabled, gestures go to a new GestureTouchListener,
			// the live list is unlocked and message 17 is posted; the other branch reverses each
			// step and posts 16.
			if (owner.playerState.isTouchEnabled()){
				owner.playerState.setTouchEnabled(false);
				GestureTouchListener gestureTouchListener = new GestureTouchListener(owner.baseActivity, owner.playerLayout, owner.getHandler());
				owner.playerLayout.setOnTouchListener(gestureTouchListener);
				owner.liveListController.locked = false;
				owner.getHandler().sendEmptyMessage(17);
				((ImageView)v).setImageResource(R.drawable.player_play);
				owner.baseActivity.showToast(owner.getStringSafe(R.string.letv_pause), Toast.LENGTH_SHORT);
			} else {
				owner.playerState.setTouchEnabled(true);
				owner.liveListController.locked = true;
				owner.playerLayout.setOnTouchListener(owner.controlListener);
				((ImageView) v).setImageResource(R.drawable.player_pause);
				owner.getHandler().sendEmptyMessage(16);
				owner.baseActivity.showToast(R.string.letv_play, Toast.LENGTH_SHORT);
			}
			break;
		}
		case R.id.play_f_details: { //详细信息
			// Only logged-in users reach the details dialog, and only when the player exists and
			// danmaku is enabled; users who are not logged in get a toast and the login page.
			if (MyApplication.getInstance().isLogin()){
				if (owner.videoView == null) ;// 播放未初始化, 不显示video信息
				else if (owner.playerState.isDanmakuEnabled()){// 显示详细信息界面
					// The dialog is created once and then reused, while its send listener is
					// replaced on every open.
					if(owner.detailsDialog ==null) owner.detailsDialog = new DanmakuManager();
					owner.detailsDialog.setSendListener(new PlayerCancelReporter(this));
					BaseDialogFragment.showDialog(owner.getFragmentManager(),owner.detailsDialog);
				}
			} else {
				owner.baseActivity.showToast(owner.getStringSafe(R.string.no_login), Toast.LENGTH_SHORT);
				LoginLauncher.openLoginPage(owner.baseActivity);
			}
			break;
		}
		case R.id.play_no_play_replay: { //点播重试
			// Retry restarts the stream and clears the stored progress, then hides the replay
			// button and the time text.
			owner.hideNotice();
			owner.videoView.retry();
			owner.playerState.setProgress(0);
			v.setVisibility(View.GONE);
			owner.currentTimeText.setVisibility(View.GONE);
			break;
		}
		case R.id.play_pvr_control: {
			// Pauses the live previews while the list is shown and resumes them otherwise.
			if(owner.liveListController!=null){
				if(owner.liveListController.isListShown())owner.liveListController.pausePreviews();
				else owner.liveListController.resumePreviews();
			}
			break;
		}
		case R.id.playerDanmakuControl: {
			if(owner.playerState!=null){
				// There are three states. Enabling before the danmaku view is prepared posts
				// message 26 to prepare it. Clicking while enabled hides it. Clicking while
				// prepared but disabled shows it again without preparing it.
				if(!owner.danmakuView.isPrepared()&&!owner.playerState.isDanmakuEnabled()){
					v.setBackgroundResource(R.drawable.player_danmaku_on);
					((Button)v).setTextColor(owner.getResources().getColor(R.color.function_contoller_color_selected));
					owner.playerState.setDanmakuEnabled(true);
					owner.getHandler().sendEmptyMessage(26);
					owner.danmakuLayout.setVisibility(View.VISIBLE);
				} else if(owner.playerState.isDanmakuEnabled()){
					v.setBackgroundResource(R.drawable.player_danmaku);
					((Button)v).setTextColor(owner.getResources().getColor(android.R.color.white));
					owner.playerState.setDanmakuEnabled(false);
					owner.danmakuView.hide();
					owner.danmakuLayout.setVisibility(View.INVISIBLE);
				} else {
					v.setBackgroundResource(R.drawable.player_danmaku_on);
					((Button)v).setTextColor(owner.getResources().getColor(R.color.function_contoller_color_selected));
					owner.playerState.setDanmakuEnabled(true);
					owner.danmakuView.show();
					owner.danmakuLayout.setVisibility(View.VISIBLE);
				}
				// The new state is saved under "danmakuenable", which PlayerStateListener2 reads
				// when playback starts.
				MyApplication.getInstance().putBoolean("danmakuenable", owner.playerState.isDanmakuEnabled());
			}
			
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Only the first start of a drag records the start progress, so a repeated start does not
		// overwrite it.
		if (owner.isTracking == false){
			owner.isTracking = true;
			owner.trackStartProgress = seekBar.getProgress();
		}
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// A stop without a matching start is ignored.
		if (owner.isTracking == false) return;
		owner.isTracking = false;
		
		// Without a player the drag is undone by restoring the recorded start progress.
		if (owner.videoView == null){
			seekBar.setProgress(owner.trackStartProgress);
			return;
		}
		// Progress units are seconds, because skipTime adds them to seconds and is multiplied by
		// 1000 for the seek.
		int progress = seekBar.getProgress();	// 0~7200
		// The seek only runs once the time-shift callback has supplied both times; until then the
		// thumb stays where it was dropped.
		if (owner.currentTime != 0 && owner.beginTime != 0){
			// minuteBetween holds seconds, and it is negative while behind live. For currentTime
			// 1,000,000 and beginTime 1,030,000 it is -30, and a drag from 7170 to 7100 gives
			// skipTime -30 - 70 = -100.
			long minuteBetween = (long) (0.001 * (owner.currentTime - owner.beginTime));
			int shakePosition = progress - owner.trackStartProgress;
			long skipTime = minuteBetween + progress - owner.trackStartProgress;
			// A non-negative target means at or past live: the bar snaps to its max and the stored
			// progress is cleared, which TimeShiftListener2 treats as "place at 7200".
			if (skipTime >= 0){
				seekBar.setProgress(seekBar.getMax());
				owner.playerState.setProgress(0);
				Toast.makeText(owner.getContext(), R.string.player_backto_live, Toast.LENGTH_SHORT).show();
			} else {
				
				if (skipTime >= -600L) { // 拖到10分钟之内的
					// Within 600 s of live the bar maps directly; skipTime -100 gives progress
					// 7100.
					seekBar.setProgress((int) skipTime + 7200);
				} else {
					// Farther back, a backward drag landing below 600 or a forward drag landing
					// above 6600 resets the thumb to the middle (3600 for max 7200); any other
					// target goes through setSeekProgress.
					if(shakePosition<0 && (progress-7200)<-6600) seekBar.setProgress((int)(seekBar.getMax()*0.5));
					else if(shakePosition>0 && progress>6600) seekBar.setProgress((int)(seekBar.getMax()*0.5));
					else PlayerFragment3.setSeekProgress(owner,seekBar, progress);
				}
				
				// The stored progress follows the bar after adjustment, so TimeShiftListener2 can
				// restore the thumb on later updates.
				owner.playerState.setProgress(seekBar.getProgress());
				Log.i(PlayerFragment3.TAG, "[seekTime] seekTime:"+(skipTime)+",gapTime:"+minuteBetween);
				// Seeks to beginTime plus skipTime converted to milliseconds, then starts playback
				// if it was stopped.
				owner.videoView.seekTimeShift(owner.beginTime+ skipTime*1000L);
				if (owner.videoView.isPlaying() == false) owner.videoView.start();
			}
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
		// Precondition: onClick set the list tag to an Integer before this list could be clicked.
		int id = (Integer) parent.getTag();
		switch (id) {
		case R.id.play_definition_change_rate: { // 切换清晰度
			// Each row carries its rate type as its view tag, while the label shown comes from
			// playerState's rate types at the same position.
			String rateType = (String) view.getTag();
			if (rateType != null){
				// The position is read before setDataSourceByRate so it can be restored after the
				// source switch.
				long playbackPosition = owner.videoView.getCurrentPosition();
				owner.videoView.setDataSourceByRate(rateType);
				owner.videoView.seekTo(playbackPosition); // 切换流 需要重新定位
				owner.rateText.setText(((RateTypeItem) owner.playerState.getRateTypes().get(position)).getName());
				owner.playerState.setCurrentRate(rateType);
				// The pick is saved under "definationtype" along with the current rate in
				// playerState.
				MyApplication.getInstance().putString("definationtype", rateType);
			}
			break;
		}
		default:
			break;
		}
		// Any pick, including one from an unknown list, hides the list via message 18 and detaches
		// the adapter and listener, so the next onClick sets them up again.
		owner.getHandler().sendEmptyMessage(18);
		owner.optionList.setAdapter(null);
		owner.optionList.setOnItemClickListener(null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The view handles the event first; its result is returned and also decides whether the
		// control bar is hidden.
		final boolean onTouchEvent = v.onTouchEvent(event);
		if (v == owner.controlBar && !onTouchEvent){		// 控制条显示, 控制条不处理拖动 隐藏控制条
			owner.getHandler().sendEmptyMessage(18);
		}
		if (v == owner.playerLayout){
			// Each event delivered to the player layout flips the visibility of the
			// play_start_pause button, whatever the event's action.
			View view = owner.playerLayout.findViewById(R.id.play_start_pause);
			int visibility = view.isShown()? View.INVISIBLE: View.VISIBLE;
			view.setVisibility(visibility);
			view.requestLayout();
		}
		return onTouchEvent;
	}

	@Override
	public void scheduleAutoHide() {
		// Posts message 28 after 3000 ms; each call queues another delayed message and does not
		// replace an earlier one.
		owner.getHandler().sendEmptyMessageDelayed(28, 3000L);
	}

}
