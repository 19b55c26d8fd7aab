/*
 * Turns the video SDK's status callbacks into player UI changes. Each status code selects a case
 * that shows a message, pauses or resets playback, toggles ad state and volume, or unpacks live
 * stream data into player state. Many cases read sub-codes from the bundle, so the bundle must be
 * non-null for those codes. Once the fragment's video view is gone, nothing happens.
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
import java.util.Map;

class PlayerStateListener implements VideoViewListener {
	final PlayerFragment player;
	PlayerStateListener(PlayerFragment paramPlayerFragment) {
		player = paramPlayerFragment;
	}

	@Override
	public void onStateResult(int statusCode, Bundle bundle) {
		int statusCodeResult;
		if (player.videoView == null) return;
		switch (statusCode) {
			case -10086:
				player.showMessage(player.getStringSafe(R.string.player_out_play_error));
				break;
			case 202:
				// Message 17 is posted before the caching message only while touch is disabled.
				if (!player.playerState.isTouchEnabled())
					player.getHandler().sendEmptyMessage(17);
				String startCache = player.getStringSafe(R.string.player_start_cache);
				player.showMessage(startCache);
				break;
			case 205:
				// Without a network, the no-network message is shown and the bundle's error code
				// is not read.
				if (!SystemUtils.isNetworkAvailable(player.baseActivity.getApplicationContext())) {
					String noNetworkError = player.getStringSafe(R.string.player_no_network_error);
					player.showMessage(noNetworkError);
					break;
				}
				statusCodeResult = bundle.getInt("error_code", 0);
				// Only sub-codes 500002 and 500003 produce a message. Other codes stay silent.
				if (statusCodeResult == 500002) {
					String parseNetWorkError = player.getStringSafe(R.string.player_parse_network_error);
					player.showMessage(parseNetWorkError);
				}
				if (statusCodeResult == 500003) {
					String outPlayPicErro = player.getStringSafe(R.string.player_out_play_error);
					player.showMessage(outPlayPicErro);
				}
				break;
			case 207:
				player.showPlaybackError(player.getStringSafe(R.string.player_stream_error));
				break;
			case 206:
				int statusCode206Res = bundle.getInt("status_code", 0);
				// Sub-code 500006 pauses only if the user had paused. 500004 shows a playback
				// error, and 500005 resets the player.
				if (statusCode206Res == 500006 && player.playerState.isUserPaused())
					player.videoView.pause();
				if (statusCode206Res == 500004)
					player.showPlaybackError(player.getStringSafe(R.string.player_playback_error));
				if (statusCode206Res == 500005)
					player.resetPlayer();
				break;
			case 208:
				// Resets and starts playback, stamps startTime in milliseconds and posts message
				// 15. Then, if the danmakuenable preference is set and the danmaku view is not yet
				// prepared, it restores the button's enabled look, enables danmaku and posts
				// message 26.
				player.resetPlayer();
				player.videoView.start();
				player.startTime = new Date().getTime();
				player.getHandler().sendEmptyMessage(15);

				if (MyApplication.getInstance().getBooleanPref("danmakuenable")
						&& !player.danmakuView.isPrepared()) {
					View barrageOpenTrigger = player.controlLayer.findViewById(R.id.danmaku_btn);
					if (barrageOpenTrigger != null) {
						barrageOpenTrigger.setBackgroundResource(R.drawable.icon_danmaku_open);
						((Button) barrageOpenTrigger).setText(player.getStringSafe(R.string.turn_off));
						((Button) barrageOpenTrigger).setTextColor(player.getResources().getColor(R.color.barrage_start));
					}
					player.playerState.setDanmakuEnabled(true);
					player.getHandler().sendEmptyMessage(26);
					if (player.danmakuLayer != null)
						player.danmakuLayer.setVisibility(View.VISIBLE);
				}
				break;
			case 6002:
				int tmpStatusCode = bundle.getInt("status_code", 0);
				// For sub-codes 600003 and 600004, the bundle's HTTP code (0 if absent) is
				// appended to the message.
				if (tmpStatusCode == 600003)
					player.showMessage(
							player.getStringSafe(R.string.http_403_error)
									+ bundle.getInt("http_code", 0));
				else if (tmpStatusCode == 600004)
					player.showMessage(
							player.getStringSafe(R.string.http_403_other_error)
									+ bundle.getInt("http_code", 0));
				break;
			case 6003:
				if (SystemUtils.isNetworkAvailable(player.baseActivity.getApplicationContext())) {
					int tvPlayStatusCode = bundle.getInt("status_code", 0);
					// On success with action data, the info is stored and the controller gets a
					// LiveIdSetter, so its live choices reach this listener's fragment. Every
					// other outcome hides the image switch.
					if (tvPlayStatusCode == 600001) {
						ActionInfo sceneInfo = bundle.getParcelable("data");
						if (sceneInfo != null) {
							player.playerState.setActionInfo(sceneInfo);
							player.mediaController.setCallback(new LiveIdSetter(this));
						} else
							player.loadingLayer.findViewById(R.id.image_switch).setVisibility(View.GONE);
					} else {
						String msg = bundle.getString("error_msg");
						int code = bundle.getInt("error_code");
						// Messages containing "gpc" show only the code. Others also append the SDK
						// message on a new line.
						if (msg != null && msg.contains("gpc"))
							player.showMessage(
									player.getStringSafe(R.string.tv_language_play_error)
											+ code);
						else
							player.showMessage(
									player.getStringSafe(R.string.tv_language_play_error) + code
											+ "\n" + msg);
						player.loadingLayer.findViewById(R.id.image_switch).setVisibility(View.GONE);
					}
				} else {
					player.showMessage(player.getStringSafe(R.string.player_no_network_error));
					player.loadingLayer.findViewById(R.id.image_switch).setVisibility(View.GONE);
				}
				break;
			case 6001:
				// A successful live-info result records the live id and the time-shift flag, and
				// shows or hides the seek bar and end time to match. It then rebuilds the rate
				// list from the streams.
				if (bundle.getInt("status_code", 0) == 600001) {
					LiveInfo liveInfo = bundle.getParcelable("data");
					// LinkedHashMap keeps the streams' order. A repeated rate type keeps its first
					// position but takes the last name.
					Map<String, String> rates = new LinkedHashMap<>();
					if (null != player.playerState) {
						player.playerState.setSelectedRateId(liveInfo.getLiveId());
						player.playerState.setTimeShiftEnabled(liveInfo.enableTimeShift());
						if (player.playerState.isTimeShiftEnabled()) {
							player.seekBar.setVisibility(View.VISIBLE);
							player.endTimeView.setVisibility(View.VISIBLE);
						} else {
							player.seekBar.setVisibility(View.INVISIBLE);
							player.endTimeView.setVisibility(View.INVISIBLE);
						}
					}
					for (Stream stream : liveInfo.getStreams()) {
						String rateType = stream.getRateType();
						String rateName = stream.getRateName();
						rates.put(rateType, rateName);
					}
					player.playerState.updateRateTypes(rates);

					// The current rate comes from the video view's last rate. The label updates
					// only when player state knows that rate.
					String lastRate = player.videoView.getLastRate();
					player.playerState.setCurrentRate(lastRate);

					if (player.rateText != null && player.playerState.findRateType(player.playerState.getCurrentRate()) != null)
						player.rateText.setText(player.playerState.findRateType(player.playerState.getCurrentRate()).getName());
				} else {
					String liveErrorMsg = bundle.getString("error_msg");
					int liveErrorCode = bundle.getInt("error_code");
					if (liveErrorMsg != null && liveErrorMsg.contains("gpc")) {
						player.showMessage(player.getStringSafe(R.string.tv_language_play_error) + liveErrorCode);
					} else {
						player.showMessage(player.getStringSafe(R.string.tv_language_play_error)
								+ liveErrorCode + "\n" + liveErrorMsg);
					}
				}
				break;
			case 7007:
				// A zero or missing AdTime leaves the countdown text unchanged.
				int adTime = bundle.getInt("AdTime");
				if (player.adText != null && adTime > 0)
					player.adText.setText(String.valueOf(adTime).concat(
							player.getStringSafe(R.string.play_ad)));
				break;
			case 7005:
				// Ad start and ad end post messages 13 and 14 in opposite orders. Ad end also
				// resets the volume icon and sets the volume to full.
				player.playerState.setAdPlaying(true);
				player.getHandler().sendEmptyMessage(13);
				player.getHandler().sendEmptyMessage(14);
				break;
			case 7006:
				player.playerState.setAdPlaying(false);
				View volumeSwitch = player.volumeLayer.findViewById(R.id.volume_switch);
				volumeSwitch.setBackgroundResource(R.drawable.player_volume_down);
				player.getHandler().sendEmptyMessage(14);
				player.getHandler().sendEmptyMessage(13);
				player.videoView.setVolume(1.0f, 1.0f);
				break;
			default:
				break;
		}
	}

	@Override
	public String onGetVideoRateList(LinkedHashMap<String, String> rateListData) {
		return null;
	}
}
