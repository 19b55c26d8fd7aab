/*
 * Turns the video SDK's state events into player UI changes. onStateResult switches on the event
 * code and reads status or error codes from the bundle. Depending on the code, it shows errors or
 * messages, starts playback, applies live details and rate lists, records actions that have
 * several live sources, and drives the ad countdown. The live info event fills playState with the
 * live id, the time-shift flag and the rate map, which the control and time-shift listeners read
 * later.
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

class PlayerStateListener3 implements VideoViewListener {
    final PlayerFragment fragment;

    PlayerStateListener3(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateResult(int i, Bundle bundle) {
        // Events that arrive once the fragment has no video view are dropped.
        if (this.fragment.videoView != null) {
            switch (i) {
                case -10086:
                    this.fragment.showError(this.fragment.getStringSafe(R.string.my_app_play_error_data));
                    return;
                // 202: message 17 is posted unless the player is locked, and then the token error
                // is shown.
                case 202:
                    if (!this.fragment.playState.isLocked()) {
                        this.fragment.getHandler().sendEmptyMessage(17);
                    }
                    this.fragment.showError(this.fragment.getStringSafe(R.string.my_app_play_error_token));
                    return;
                // 205: with a network available, error_code 500002 and 500003 each show their own
                // message, and any other code is ignored. Without a network, a network error is
                // shown instead.
                case 205:
                    if (SystemUtils.isNetworkAvailable(this.fragment.activity.getApplicationContext())) {
                        int i2 = bundle.getInt("error_code", 0);
                        if (i2 == 500002) {
                            this.fragment.showError(this.fragment.getStringSafe(R.string.my_app_play_error_no_source));
                        }
                        if (i2 == 500003) {
                            this.fragment.showError(this.fragment.getStringSafe(R.string.my_app_play_error_data));
                            return;
                        }
                        return;
                    }
                    this.fragment.showError(this.fragment.getStringSafe(R.string.my_app_player_error_network));
                    return;
                case 206:
                    // 206: the status code selects the action. 500006 pauses video if the user had
                    // paused, 500004 shows a prepare-next message, and 500005 resets loading.
                    // Other codes do nothing.
                    int i3 = bundle.getInt("status_code", 0);
                    if (i3 == 500006 && this.fragment.playState.isPaused()) {
                        this.fragment.videoView.pause();
                    }
                    if (i3 == 500004) {
                        this.fragment.showMessage(this.fragment.getStringSafe(R.string.my_app_prepare_next_error));
                    }
                    if (i3 == 500005) {
                        this.fragment.resetLoading();
                        return;
                    }
                    return;
                case 207:
                    this.fragment.showMessage(this.fragment.getStringSafe(R.string.my_app_play_seek_disable));
                    return;
                case 208:
                    // 208: playback starts, the start time is stamped and message 15 is posted. If
                    // danmakuenable is set and danmaku is not yet prepared, the switch button is
                    // restyled, the flag is set, message 26 is posted and the container is shown,
                    // much like the first case of the danmaku switch click.
                    this.fragment.resetLoading();
                    this.fragment.videoView.start();
                    this.fragment.playStartTime = new Date().getTime();
                    this.fragment.getHandler().sendEmptyMessage(15);
                    if (MyApplication.getInstance().getBoolean("danmakuenable") && !this.fragment.danmakuView.isPrepared()) {
                        View findViewById = this.fragment.rootView.findViewById(R.id.btn_danmakuswitch);
                        if (findViewById != null) {
                            findViewById.setBackgroundResource(R.drawable.let_player_comment_open_selector);
                            ((Button) findViewById).setText(this.fragment.getStringSafe(R.string.my_app_player_danmaku));
                            ((Button) findViewById).setTextColor(this.fragment.getResources().getColor(R.color.my_app_ffffff));
                        }
                        this.fragment.playState.setDanmakuEnabled(true);
                        this.fragment.getHandler().sendEmptyMessage(26);
                        if (this.fragment.danmakuContainer != null) {
                            this.fragment.danmakuContainer.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    }
                    return;
                case 6001:
                    String str;
                    // 6001 with status 600001 carries a LiveInfo. The seek bar and current time
                    // are shown only when time shift is enabled.
                    if (bundle.getInt("status_code", 0) == 600001) {
                        // LinkedHashMap keeps stream order, so rates appear in the order the
                        // streams arrive. A duplicate rate type keeps its first position and takes
                        // the last name.
                        Map<String, String> linkedHashMap = new LinkedHashMap<>();
                        LiveInfo liveInfo = (LiveInfo) bundle.getParcelable("data");
                        if (this.fragment.playState != null) {
                            this.fragment.playState.setLiveId(liveInfo.getLiveId());
                            this.fragment.playState.setTimeShiftEnabled(liveInfo.enableTimeShift());
                            if (this.fragment.playState.isTimeShiftEnabled()) {
                                this.fragment.seekBar.setVisibility(View.VISIBLE);
                                this.fragment.currentTimeView.setVisibility(View.VISIBLE);
                            } else {
                                this.fragment.seekBar.setVisibility(View.INVISIBLE);
                                this.fragment.currentTimeView.setVisibility(View.INVISIBLE);
                            }
                        }
                        for (Stream stream : liveInfo.getStreams()) {
                            linkedHashMap.put(stream.getRateType(), stream.getRateName());
                        }
                        this.fragment.playState.setRateMap(linkedHashMap);
                        // The current rate comes from the video view's last rate. The label
                        // changes only when the new map has an item for that rate.
                        str = this.fragment.videoView.getLastRate();
                        this.fragment.playState.setCurrentRate(str);
                        if (this.fragment.rateText != null && this.fragment.playState.getRateItem(this.fragment.playState.getCurrentRate()) != null) {
                            this.fragment.rateText.setText(this.fragment.playState.getRateItem(this.fragment.playState.getCurrentRate()).getName());
                            return;
                        }
                        return;
                    }
                    // On failure, a message containing gpc shows only the error code after the
                    // text. Otherwise the code and then the message follow on a new line, e.g.
                    // code 42 and message m give the text + "42\nm".
                    str = bundle.getString("error_msg");
                    int i5 = bundle.getInt("error_code");
                    if (str != null && str.contains("gpc")) {
                        this.fragment.showError(this.fragment.getStringSafe(R.string.my_app_player_error_unknown) + i5);
                        return;
                    }
                    this.fragment.showError(this.fragment.getStringSafe(R.string.my_app_player_error_unknown) + i5 + "\n" + str);
                    return;
                case 6002:
                    // 6002: only statuses 600003 and 600004 show an error, each with the HTTP code
                    // appended (0 if absent). Other statuses are ignored.
                    i3 = bundle.getInt("status_code", 0);
                    if (i3 == 600003) {
                        this.fragment.showError(this.fragment.getStringSafe(R.string.my_app_player_error_get_active_error) + bundle.getInt("http_code", 0));
                        return;
                    } else if (i3 == 600004) {
                        this.fragment.showError(this.fragment.getStringSafe(R.string.my_app_player_error_get_rate_list) + bundle.getInt("http_code", 0));
                        return;
                    } else {
                        return;
                    }
                case 6003:
                    // 6003: an action with more than one live source is stored, and a
                    // LiveSourceSelectListener is installed on the control panel. With one source
                    // or none, on an error, or with no network, the panel toggle button in the
                    // loading view is hidden.
                    if (SystemUtils.isNetworkAvailable(this.fragment.activity.getApplicationContext())) {
                        if (bundle.getInt("status_code", 0) == 600001) {
                            ActionInfo actionInfo = (ActionInfo) bundle.getParcelable("data");
                            if (actionInfo == null || actionInfo.getLiveInfos() == null || actionInfo.getLiveInfos().size() <= 1) {
                                this.fragment.loadingView.findViewById(R.id.controller_toggle_btn).setVisibility(View.GONE);
                                return;
                            } else {
                                this.fragment.playState.setActionInfo(actionInfo);
                                this.fragment.controlPanel.setLiveIdCallback(new LiveSourceSelectListener(this));
                                return;
                            }
                        }
                        str = bundle.getString("error_msg");
                        i5 = bundle.getInt("error_code");
                        if (str != null && str.contains("gpc")) {
                            this.fragment.showError(this.fragment.getStringSafe(R.string.my_app_player_error_unknown) + i5);
                        } else {
                            this.fragment.showError(this.fragment.getStringSafe(R.string.my_app_player_error_unknown) + i5 + "\n" + str);
                        }
                        this.fragment.loadingView.findViewById(R.id.controller_toggle_btn).setVisibility(View.GONE);
                        return;
                    }
                    this.fragment.showError(this.fragment.getStringSafe(R.string.my_app_player_error_network));
                    this.fragment.loadingView.findViewById(R.id.controller_toggle_btn).setVisibility(View.GONE);
                    return;
                case 7005:
                    // 7005: an ad starts, so adPlaying is set and messages 13 and 14 are posted.
                    this.fragment.playState.setAdPlaying(true);
                    this.fragment.getHandler().sendEmptyMessage(13);
                    this.fragment.getHandler().sendEmptyMessage(14);
                    return;
                case 7006:
                    // 7006: an ad ends. adPlaying is cleared, messages 14 and 13 are posted in the
                    // reverse order, the volume button is reset and volume is set back to full on
                    // both channels.
                    this.fragment.playState.setAdPlaying(false);
                    View button = this.fragment.controlsView.findViewById(R.id.btn_volume);
                    button.setBackgroundResource(R.drawable.let_player_volume_no_selector);
                    this.fragment.getHandler().sendEmptyMessage(14);
                    this.fragment.getHandler().sendEmptyMessage(13);
                    this.fragment.videoView.setVolume(1.0f, 1.0f);
                    return;
                case 7007:
                    // 7007: a positive AdTime becomes the countdown text, e.g. 5 followed by the
                    // count suffix. Zero or less leaves the text as it was.
                    int i6 = bundle.getInt("AdTime");
                    if (this.fragment.adText != null && i6 > 0) {
                        this.fragment.adText.setText(String.valueOf(i6).concat(this.fragment.getStringSafe(R.string.my_app_play_insert_ad_count)));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Returns null for the rate list. The rates shown in the UI come from event 6001 instead.
     */
    @Override
    public String onGetVideoRateList(LinkedHashMap<String, String> linkedHashMap) {
        return null;
    }
}
