/*
 * Handles input for the player's controls: button clicks, touches on the control panel and layer,
 * picks in the selector list, seek bar drags and the auto-hide schedule. It mostly changes fields
 * on the fragment and posts numbered messages to the fragment's handler. Seeking is split across
 * two callbacks that share the fragment's isSeeking flag and seekStartProgress, so a stop acts
 * only after a matching start.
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

class PlayerClickListener implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, ControlHideListener {

	PlayerClickListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
			case R.id.player_back_top:
				// Back first tries to leave full screen. The activity finishes only when there is
				// no control listener or the listener reports nothing to exit.
				if (fragment.controlListener == null)
					fragment.baseActivity.finish();
				else if (!fragment.controlListener.exitFullScreen(fragment.baseActivity))
					fragment.baseActivity.finish();
				break;
			case R.id.intent_next:
			case R.id.player_full_screen:
				if (fragment.controlListener != null) {
					int orientation;
					// Toggles the request: play rate type 2000 requests 2001, and any other type
					// requests 2000.
					if (fragment.playerState.getPlayRateType() == 2000)
						orientation = 2001;
					else
						orientation = 2000;
					fragment.controlListener.setOrientation(fragment.baseActivity, orientation);
				}
				break;
			case R.id.player_reset:
				fragment.resetPlayer();
				fragment.videoView.retry();
				// A zero progress makes the next time-shift update put the bar at 7200 instead of
				// restoring a saved position.
				fragment.playerState.setProgress(0);
				view.setVisibility(View.GONE);
				fragment.startTimeView.setVisibility(View.GONE);
				break;
			case R.id.list:
				if (fragment.controlListener != null) {
					BaseListAdapter adapter = fragment.controlListener.createListAdapter(4,
							fragment.baseActivity,
							fragment.episodeData);
					// Unlike the recommend case, no item click listener or tag is set here.
					if (adapter != null) {
						fragment.selectorList.setAdapter(adapter);
						fragment.getHandler().sendEmptyMessage(19);
					}
				}
				break;
			case R.id.recommend:
				if (fragment.controlListener != null) {
					BaseListAdapter adapter = fragment.controlListener.createListAdapter(1,
							fragment.baseActivity,
							fragment.episodeData);
					if (adapter != null) {
						fragment.selectorList.setAdapter(adapter);
						fragment.selectorList.setOnItemClickListener(this);
						// The tag tells onItemClick that a pick from this list should apply a
						// rate.
						fragment.selectorList.setTag(view.getId());
						fragment.getHandler().sendEmptyMessage(19);
					}
				}
				break;
			case R.id.definition:
				if (!MyApplication.getInstance().isLoggedIn()) {
					fragment.baseActivity.showToast(fragment.getStringSafe(R.string.player_define_need_login),
							Toast.LENGTH_SHORT);
					LoginLauncher.openLoginPage(fragment.baseActivity);
					break;
				}
				if (fragment.videoView != null && fragment.playerState.isDanmakuEnabled()) {
					// The dialog is created once and reused. Only its send listener is replaced on
					// each open.
					if (fragment.definitionDialog == null) {
						fragment.definitionDialog = new DanmakuManager();
					}
					fragment.definitionDialog.setSendListener(new PlayerCancelListener(this));
					BaseDialogFragment.showDialog(fragment.getFragmentManager(),
							fragment.definitionDialog);
				}
				break;
			case R.id.player_screen_alter:
				// Switches between two touch modes. Leaving touch-enabled mode installs a gesture
				// listener on the control layer, unlocks the media controller and posts message
				// 17. Entering it puts this listener back on the layer, locks the controller and
				// posts message 16.
				if (fragment.playerState.isTouchEnabled()) {
					fragment.playerState.setTouchEnabled(false);
					GestureTouchListener gestureListener = new
							GestureTouchListener(fragment.baseActivity, fragment.controlLayer, fragment.getHandler());
					fragment.controlLayer.setOnTouchListener(gestureListener);
					fragment.mediaController.locked = false;
					fragment.getHandler().sendEmptyMessage(17);
					((ImageView) view).setImageResource(R.drawable.player_screen_enable);
					fragment.baseActivity.showToast(fragment.getStringSafe(R.string.player_screen_alternate_open),
							Toast.LENGTH_SHORT);
				} else {
					fragment.playerState.setTouchEnabled(true);
					fragment.mediaController.locked = true;
					fragment.controlLayer.setOnTouchListener(fragment.playerClickListener);
					((ImageView) view).setImageResource(R.drawable.player_screen_alter);
					fragment.getHandler().sendEmptyMessage(16);
					fragment.baseActivity.showToast(R.string.player_screen_alternate_close,
							Toast.LENGTH_SHORT);
				}
				break;
			case R.id.image_switch:
				if (fragment.mediaController != null) {
					if (fragment.mediaController.isListShown())
						fragment.mediaController.pausePreviews();
					else
						fragment.mediaController.resumePreviews();
				}
				break;
			case R.id.player_full_screen_mobile_alert:
				// On mobile data without Wi-Fi, a false notonlywifi shows the network dialog (if
				// networkWarning exists) and leaves the badge alone. A true notonlywifi toasts a
				// warning and then hides the badge. With Wi-Fi or no mobile data, the badge is
				// simply hidden.
				if (!ConnectionUtils.isWifiConnected(fragment.baseActivity.getApplicationContext())
						&& ConnectionUtils.isMobileConnected(fragment.baseActivity)) {
					if (!MyApplication.getInstance().getBooleanPref("notonlywifi")) {
						if (fragment.networkWarning != null)
							fragment.showNetworkDialog();
						break;
					}
					fragment.baseActivity.showToast(R.string.player_not_wifi_confirm,
							Toast.LENGTH_LONG);
				}
				if (fragment.liveBadge != null && fragment.liveBadge.isShown())
					fragment.liveBadge.setVisibility(View.GONE);
				break;
			case R.id.danmaku_btn:
				if (fragment.playerState != null) {
					// There are three states. If the view is unprepared and danmaku is disabled,
					// message 26 is posted. If danmaku is enabled, the view is hidden. If the view
					// is prepared but danmaku is disabled, it is shown again. The final flag is
					// saved to danmakuenable.
					if (!fragment.danmakuView.isPrepared() && !fragment.playerState.isDanmakuEnabled()) {
						view.setBackgroundResource(R.drawable.icon_danmaku_open);
						((Button) view).setTextColor(fragment.getResources().getColor(R.color.barrage_start));
						fragment.playerState.setDanmakuEnabled(true);
						fragment.getHandler().sendEmptyMessage(26);
						fragment.danmakuLayer.setVisibility(View.VISIBLE);
					} else if (fragment.playerState.isDanmakuEnabled()) {
						view.setBackgroundResource(R.drawable.icon_danmaku);
						((Button) view).setTextColor(fragment.getResources().getColor(R.color.barrage_close));
						fragment.playerState.setDanmakuEnabled(false);
						fragment.danmakuView.hide();
						fragment.danmakuLayer.setVisibility(View.INVISIBLE);
					} else {
						view.setBackgroundResource(R.drawable.icon_danmaku_open);
						((Button) view).setTextColor(fragment.getResources().getColor(R.color.barrage_start));
						fragment.playerState.setDanmakuEnabled(true);
						fragment.danmakuView.show();
						fragment.danmakuLayer.setVisibility(View.VISIBLE);
					}
					MyApplication.getInstance().putBooleanPref("danmakuenable", fragment.playerState.isDanmakuEnabled());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Only the first start of a drag records the starting progress. Repeated starts keep it.
		if (!fragment.isSeeking) {
			fragment.isSeeking = true;
			fragment.seekStartProgress = seekBar.getProgress();
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (fragment.isSeeking) {
			fragment.isSeeking = false;
			// With no video view, the bar snaps back to where the drag began.
			if (fragment.videoView != null) {
				int seekTmpProgress = seekBar.getProgress();
				// If either time-shift time is still zero, the bar stays wherever it was dragged
				// and nothing is seeked.
				if (fragment.timeShiftStart != 0 && fragment.currentTime != 0) {
					long limitTime = (long) (0.001 * (fragment.timeShiftStart - fragment.currentTime));
					int changedLength = seekTmpProgress - fragment.seekStartProgress;
					// Example: a window start 1,000,000 ms before current gives limitTime -1000. A
					// drag from 7000 to 6500 then gives seekTime 6500 - 1000 - 7000 = -1500, so
					// playback seeks to 1500 s before the current time.
					long seekTime = seekTmpProgress + limitTime - fragment.seekStartProgress;
					// A non-negative seekTime would reach or pass the current point. The bar is
					// pinned to max, progress is cleared and a toast is shown, and no seek
					// happens.
					if (seekTime >= 0) {
						seekBar.setProgress(seekBar.getMax());
						fragment.playerState.setProgress(0);
						Toast.makeText(fragment.getContext(), R.string.player_timeshift_end, Toast.LENGTH_SHORT).show();
					} else {
						// Within 600 s of the current point, the bar is set to 7200 plus the
						// offset. For example, a seekTime of -300 gives 6900.
						if (seekTime >= -600) seekBar.setProgress((int) seekTime + 7200);
						else {
							// For larger offsets, a drag that lands within 600 steps of either end
							// recentres the bar at half of max. Otherwise the helper positions it
							// from the dragged value.
							if (changedLength < 0 &&
									(seekTmpProgress - 7200) < -6600)
								seekBar.setProgress((int) (seekBar.getMax() * 0.5));
							else if (changedLength > 0 && seekTmpProgress > 6600)
								seekBar.setProgress((int) (seekBar.getMax() * 0.5));
							else PlayerFragment.updateSeekProgress(fragment, seekBar, seekTmpProgress);
						}
						fragment.playerState.setProgress(seekBar.getProgress());
						Log.i(PlayerFragment.TAG, "[seekTime] seekTime:" + seekTime + ",gapTime:" + limitTime);
						// currentTime is in milliseconds, so the offset in seconds is multiplied
						// by 1000.
						fragment.videoView.seekTimeShift(fragment.currentTime + seekTime * 1000);
						if (!fragment.videoView.isPlaying())
							fragment.videoView.start();
					}
				}
			} else seekBar.setProgress(fragment.seekStartProgress);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The list's tag must be an Integer, as the recommend case sets it. Only that tag applies
		// a rate, taken from the row's String tag.
		if ((Integer) parent.getTag() == R.id.recommend) {
			String rate = (String) view.getTag();
			if (rate != null) {
				fragment.videoView.setDataSourceByRate(rate);
				// The label is found by list position in the player state's rate types, so the
				// list order must match that order.
				fragment.rateText.setText(((RateTypeItem) fragment.playerState.getRateTypes().get(pos)).getName());
				MyApplication.getInstance().putStringPref("definationtype", String.valueOf(rate));
			}
		}
		// Every pick, rate or not, posts message 18 and detaches the adapter and the listener.
		fragment.getHandler().sendEmptyMessage(18);
		fragment.selectorList.setAdapter(null);
		fragment.selectorList.setOnItemClickListener(null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The view's own touch handling runs first, and its result is returned unchanged.
		boolean result = v.onTouchEvent(event);
		if (v == fragment.controlPanel) {
			if (!result)
				fragment.getHandler().sendEmptyMessage(18);
		}
		if (v == fragment.controlLayer) {
			View imageSwitch = fragment.controlLayer.findViewById(R.id.player_screen_alter);
			// Every touch event on the control layer, not only taps, flips the screen-alter
			// button's visibility.
			imageSwitch.setVisibility(imageSwitch.isShown() ? View.INVISIBLE : View.VISIBLE);
			imageSwitch.requestLayout();
		}
		return result;
	}

	final PlayerFragment fragment;

	@Override
	public void scheduleAutoHide() {
		// Posts message 28 after 3000 ms.
		fragment.getHandler().sendEmptyMessageDelayed(28, 3000);
	}
}
