/*
 * Routes the player controls' input back into the host fragment: clicks on the play, menu, mute
 * and back buttons, seek bar drags, list item picks and raw touches. Most actions go through the
 * host's PlaybackController or post message codes to the host's handler. Message 19 opens the list
 * display and message 18 closes it. One instance serves as the click, touch and seek listener for
 * several views, so each callback tells views apart by id or by identity.
 */
package com.letv.autoapk.ui.player;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.utils.TimeUtils;

class ControlClickListener implements View.OnClickListener, View.OnTouchListener,
		android.widget.AdapterView.OnItemClickListener,
		SeekBar.OnSeekBarChangeListener {

	final PlayerFragment2 host;

	ControlClickListener(PlayerFragment2 host) {
		this.host = host;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// 点击事件监听
		int id = v.getId();
		switch (id) {
		case R.id.play_control:
			if (host.playbackController != null) {
				host.playbackController.togglePlay(v); // 点击播放暂停
			}
			break;
		case R.id.list_menu:
			if (host.playbackController != null) {
				// The menu only opens when the controller returns an adapter. The list's tag
				// records which button opened it so onItemClick can read it back, and message 19
				// hides the control layout and shows the container.
				BaseListAdapter adapter = host.playbackController.createListAdapter(3, host.baseActivity, host.arguments); // 点击菜单
				if (adapter != null) {
					host.listView.setAdapter(adapter);
					host.listView.setOnItemClickListener(this);
					host.listView.setTag(id);
					host.getHandler().sendEmptyMessage(19);
				}
			}
			break;
			case R.id.mute_button:
				// Each branch flips the session's mute flag and swaps the button image. It also
				// swaps the control layout's touch listener between a fresh gesture listener and
				// this object, and posts 17 or 16 to show or hide the controls.
				if (host.playerSession.getMuted()) { // 判断音量是否静音
					host.playerSession.setMuted(false);
					GestureTouchListener gesture = new GestureTouchListener(host.baseActivity, host.controlLayout, host.getHandler());
					gesture.setGestureEnabled(true);
					host.controlLayout.setOnTouchListener(gesture);
					host.getHandler().sendEmptyMessage(17);
					((ImageView)v).setImageResource(R.drawable.mute_button_pressed);
					host.baseActivity.showToast(host.getStringSafe(R.string.muted), Toast.LENGTH_SHORT);
				}else {
					host.playerSession.setMuted(true);
					host.controlLayout.setOnTouchListener(host.controlListener);
					((ImageView)v).setImageResource(R.drawable.mute_button);
					host.getHandler().sendEmptyMessage(16);
					host.baseActivity.showToast(host.getStringSafe(R.string.cancel_mute), Toast.LENGTH_SHORT);
				}
			default:
				break;
			case R.id.left_back_button:
				host.getActivity().finish();
				break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		if (fromUser) {
			if (host.player != null) {
				long duration = host.player.getDuration();
				// Progress runs from 0 to 1000, so the time is scaled from the duration: with a
				// 200000 ms duration and progress 250, pos is 50000 ms and the label shows 50
				// seconds. Only user drags update the label here.
				long pos = (long) (duration * progress /1000);
				host.currentTimeText.setText(TimeUtils.formatDuration((int) pos/1000));
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		host.playbackController.startSeek(seekBar);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		host.playbackController.stopSeek(seekBar);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag was stored as an Integer when the list opened. Any pick closes the list through
		// message 18 and detaches both the adapter and this listener.
		Integer clickId = (Integer) parent.getTag();
		if (clickId.intValue() == R.id.definition) {
		}
		host.getHandler().sendEmptyMessage(18);
		host.listView.setAdapter(null);
		host.listView.setOnItemClickListener(null);
	}

	@SuppressLint("ClickableViewAccessibility") 
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The view handles the event first. A touch that the container itself does not consume
		// falls through to message 18, which hides the container and brings the controls back.
		boolean usedTouchEvent = v.onTouchEvent(event);
		if (v == host.controlContainer) {
			if (!usedTouchEvent) {
				host.getHandler().sendEmptyMessage(18);
			}
		}
		if (v == host.controlLayout) {
			View view = host.controlLayout.findViewById(R.id.mute_button);
			// Every event delivered here for the control layout flips the mute button between
			// invisible and visible, where 0 is View.VISIBLE.
			view.setVisibility(view.isShown() ? View.INVISIBLE : 0);
			view.requestLayout();
		}
		return usedTouchEvent;
	}
}
