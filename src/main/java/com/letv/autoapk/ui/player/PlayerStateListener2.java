/*
 * Translates the video SDK's numbered state events into fragment updates: playback start, loading,
 * live end, errors, audio-only switches, live info with its rates and time-shift flag, action info
 * with several lives, and ad start, countdown and end. Work is done on the owning
 * PlayerFragment3's views and playerState, and by posting numbered messages to its handler. All
 * events are ignored while the fragment has no videoView.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.api.md.entity.live.Stream;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.letv.autoapk.R;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.SystemUtils;

import java.util.Date;
import java.util.LinkedHashMap;

class PlayerStateListener2 implements VideoViewListener {

	final PlayerFragment3 owner;

	PlayerStateListener2(PlayerFragment3 owner){this.owner=owner;}

	@Override
	public String onGetVideoRateList(LinkedHashMap<String, String> rateList) {
		// Returns null for every rate list; the rates are built from the live info event instead.
		return null;
	}

	@Override
	public void onStateResult(int event, Bundle bundle) {
		int statusCode;
		int errorCode;
		String errorMsg;
		
		if (owner.videoView == null) return;
		
		switch (event) {
		// Playback starts, the start time is stamped and message 15 is posted. If "danmakuenable"
		// is set and danmaku is not yet prepared, the control is shown as on and message 26
		// prepares it.
		case 208:
			owner.hideNotice();
			owner.videoView.start();
			owner.playStartTime = new Date().getTime();
			owner.getHandler().sendEmptyMessage(15);
			//直播使用弹幕配置
			if(MyApplication.getInstance().getBoolean("danmakuenable") && !owner.danmakuView.isPrepared()){
				View model = owner.playerLayout.findViewById(R.id.playerDanmakuControl);
				if(model!=null){
					model.setBackgroundResource(R.drawable.player_danmaku_on);
					((Button)model).setText(owner.getStringSafe(R.string.on));
					((Button)model).setTextColor(owner.getResources().getColor(R.color.code01));
				}
				owner.playerState.setDanmakuEnabled(true);
				owner.getHandler().sendEmptyMessage(26);
				if(owner.danmakuLayout!=null) owner.danmakuLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 207:
			owner.showNotice(owner.getStringSafe(R.string.loading_pls_wait));
			break;
		case 202:
			// Message 17 is posted before the live-end error only while touch is disabled.
			if (!owner.playerState.isTouchEnabled()) owner.getHandler().sendEmptyMessage(17);
			owner.showError(owner.getStringSafe(R.string.play_liveend));
			break;
		case 205:
			// Without network the no-network message shows; otherwise only error codes 500002 and
			// 500003 produce a message, and other codes show nothing.
			if (!SystemUtils.isNetworkAvailable(owner.baseActivity.getApplicationContext())) owner.showError(owner.getStringSafe(R.string.no_network));
			else{
				errorCode = bundle.getInt("error_code", 0);
				if (errorCode == 500002) owner.showError(owner.getStringSafe(R.string.play_error_nopermission));
				if (errorCode == 500003) owner.showError(owner.getStringSafe(R.string.parse_url_illegal));
			}
			break;
		case 206: // switch status notify (video or audio only)
			statusCode = bundle.getInt("status_code", 0);
			// Status 500006 pauses the stream again if the user had paused it; 500004 shows the
			// audio-only notice and 500005 hides it.
			if (statusCode == 500006){
				if (owner.playerState.isUserPaused()) owner.videoView.pause();
			}
			if (statusCode == 500004) owner.showNotice(owner.getStringSafe(R.string.audio_only));
			if (statusCode == 500005) owner.hideNotice();
			break;
		case 6001:
			// On status 600001 the live info sets the selected id and the time-shift flag, then
			// every stream's rate type and name go into an insertion-ordered map for playerState.
			// Any other status shows the play-failure text with its code, adding the raw message
			// unless it contains "gpc".
			if (bundle.getInt("status_code", 0) == 600001) {
				LinkedHashMap<String, String> rateTypes = new LinkedHashMap<String, String>();
				LiveInfo info=bundle.getParcelable("data");
				if(owner.playerState!=null){
					owner.playerState.setSelectedRateId(info.getLiveId());
					owner.playerState.setTimeShiftEnabled(info.enableTimeShift());
					// The seek bar and begin-time text show only when time shift is enabled;
					// INVISIBLE keeps their layout space.
					if(owner.playerState.isTimeShiftEnabled()){
						owner.timeShiftSeekBar.setVisibility(View.VISIBLE);
						owner.beginTimeText.setVisibility(View.VISIBLE);
					}else{
						owner.timeShiftSeekBar.setVisibility(View.INVISIBLE);
						owner.beginTimeText.setVisibility(View.INVISIBLE);
					}
				}
				for (Stream stream : info.getStreams()) {
					// Streams sharing a rate type keep the last name, since put replaces the
					// value.
					rateTypes.put(stream.getRateType(), stream.getRateName());
				}
				
				owner.playerState.updateRateTypes(rateTypes);
				
				// The current rate comes from the player's last rate, and the label is updated
				// only when playerState knows that rate.
				String rate = owner.videoView.getLastRate();
				owner.playerState.setCurrentRate(rate);
				if(owner.rateText!=null&&owner.playerState.findRateType(owner.playerState.getCurrentRate())!=null) owner.rateText.setText(owner.playerState.findRateType(owner.playerState.getCurrentRate()).getName());
				
			} else {
				errorMsg = bundle.getString("error_msg");
				errorCode = bundle.getInt("error_code");
				if (errorMsg != null && errorMsg.contains("gpc")) owner.showError(owner.getStringSafe(R.string.play_failure)+ errorCode);
				else owner.showError(owner.getStringSafe(R.string.play_failure)+errorCode + "\n" + errorMsg);
			}
			
			break;
		case 6002:
			statusCode = bundle.getInt("status_code", 0);
			// Statuses 600003 and 600004 show the response or request error with the HTTP code;
			// other statuses are silent.
			if (statusCode == 600003){
				errorCode = bundle.getInt("http_code", 0);
				owner.showError(owner.getStringSafe(R.string.play_timeshiftresponseerror)+errorCode);
			}
			else if (statusCode == 600004){
				errorCode = bundle.getInt("http_code", 0);
				owner.showError(owner.getStringSafe(R.string.play_timeshiftrequesterror)+errorCode);
			}
			break;
		case 6003:
			// Action info with more than one live stores it and gives the live list a callback; a
			// single live, an error or no network hides the pvr control instead.
			if(SystemUtils.isNetworkAvailable(owner.baseActivity.getApplicationContext())){
				if (bundle.getInt("status_code", 0) == 600001) {
					ActionInfo actionInfo = bundle.getParcelable("data");
					if(actionInfo!=null&&actionInfo.getLiveInfos()!=null&&actionInfo.getLiveInfos().size()>1){
						owner.playerState.setActionInfo(actionInfo);
						owner.liveListController.setCallback(new LiveIdListener(this));
					}else{
						owner.controllerLayout.findViewById(R.id.play_pvr_control).setVisibility(View.GONE);
					}
				} else {
					errorMsg = bundle.getString("error_msg");
					errorCode = bundle.getInt("error_code");
					if (errorMsg != null && errorMsg.contains("gpc")) owner.showError(owner.getStringSafe(R.string.play_failure)+ errorCode);
					else owner.showError(owner.getStringSafe(R.string.play_failure)+errorCode + "\n" + errorMsg);
					owner.controllerLayout.findViewById(R.id.play_pvr_control).setVisibility(View.GONE);
					break;
				}
			} else {
				owner.showError(owner.getStringSafe(R.string.no_network));
				owner.controllerLayout.findViewById(R.id.play_pvr_control).setVisibility(View.GONE);
				break;
			}
			break;
		case 7007:
			int leaveTime = bundle.getInt("AdTime");
			// The remaining ad seconds show only while positive; a zero or missing value leaves
			// the text unchanged.
			if(owner.adTimeText!=null&&leaveTime>0){
				owner.adTimeText.setText(String.valueOf(leaveTime).concat(owner.getStringSafe(R.string.live_ad_leave_time)));
			}
			break;
		case 7005:
			// Ad start and ad end post messages 13 and 14 in opposite orders; ad end also resets
			// the play image and restores full volume.
			owner.playerState.setAdPlaying(true);
			owner.getHandler().sendEmptyMessage(13);
			owner.getHandler().sendEmptyMessage(14);
			break;
		case 7006:
			owner.playerState.setAdPlaying(false);
			owner.playControlView.findViewById(R.id.ctrl_view).setBackgroundResource(R.drawable.letv_player_play);
			owner.getHandler().sendEmptyMessage(14);
			owner.getHandler().sendEmptyMessage(13);
			owner.videoView.setVolume(1.0f, 1.0f);
			break;
		case -10086:
			owner.showError(owner.getStringSafe(R.string.parse_url_illegal));
			break;
		default:
			break;
		}
	}
}
