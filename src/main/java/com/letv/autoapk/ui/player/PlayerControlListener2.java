/*
 * Handles user input on the player controls. A single onClick dispatches on the view id and mostly
 * changes shared PlayerFragment state (playState, views, dialogs) or posts numbered messages to
 * the fragment's handler rather than acting directly. The seek bar callbacks turn a drag into a
 * time-shift seek, using the current and end times that TimeShiftProgressListener stores on the
 * fragment, and they save the result to playState. The rate list opened by btn_next_rate is tagged
 * with that button's id so that onItemClick knows a pick there changes the stream rate.
 */
package com.letv.autoapk.ui.player;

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

class PlayerControlListener2
implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, ControlHideListener
{
    final PlayerFragment fragment;

    PlayerControlListener2(PlayerFragment paramPlayerFragment)
    {
        this.fragment = paramPlayerFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // With a panel provider, the click goes to the provider. Without one, on a connected
            // network that is not wifi and with notonlywifi unset, the mobile data flow runs only
            // if the dialog exists, and the method returns early. With notonlywifi set, a warning
            // toast appears instead. Where the method does not return early, a shown hint view is
            // then hidden.
            case R.id.btn_definition /*2131362575*/:
                if (this.fragment.panelProvider != null) {
                    this.fragment.panelProvider.handleClick(view);
                } else if (!ConnectionUtils.isWifiConnected(this.fragment.activity.getApplicationContext())
                        && ConnectionUtils.isNetworkConnected(this.fragment.activity)) {
                    if (!MyApplication.getInstance().getBoolean("notonlywifi")) {
                        if (this.fragment.mobileDataDialog != null) {
                            this.fragment.proceedWithMobileData();
                        }
                        return;
                    }
                    this.fragment.activity.showToast(R.string.my_app_player_not_wifi_warn, 1);
                }
                if (this.fragment.hintView != null && this.fragment.hintView.isShown()) {
                    this.fragment.hintView.setVisibility(View.GONE);
                }
                return;
            // Toggles the lock. Unlocking installs a new GestureTouchListener on the root view and
            // posts message 17. Locking reuses the fragment's gestureListener and posts message
            // 16.
            case R.id.btn_lock /*2131362589*/:
                if (this.fragment.playState.isLocked()) {
                    this.fragment.playState.setLocked(false);
                    this.fragment.rootView.setOnTouchListener(new GestureTouchListener(this.fragment.activity, this.fragment.rootView, this.fragment.getHandler()));
                    this.fragment.controlPanel.setLocked(false);
                    this.fragment.getHandler().sendEmptyMessage(17);
                    ((ImageView) view).setImageResource(R.drawable.let_player_unlock_selector);
                    this.fragment.activity.showToast(this.fragment.getStringSafe(R.string.my_app_player_already_locked), 0);
                    return;
                }
                this.fragment.playState.setLocked(true);
                this.fragment.controlPanel.setLocked(true);
                this.fragment.rootView.setOnTouchListener(this.fragment.gestureListener);
                ((ImageView) view).setImageResource(R.drawable.let_player_lock_selector);
                this.fragment.getHandler().sendEmptyMessage(16);
                this.fragment.activity.showToast(R.string.my_app_player_already_unlocked, 0);
                return;
            // Fills the list view with the provider's adapter of type 4 and posts message 19.
            // Unlike btn_next_rate, this case sets neither an item listener nor a tag.
            case R.id.btn_rate /*2131362587*/:
                if (this.fragment.panelProvider != null) {
                    BaseListAdapter adapter = this.fragment.panelProvider.createAdapter(4, this.fragment.activity, this.fragment.actionData);
                    if (adapter != null) {
                        this.fragment.listView.setAdapter(adapter);
                        this.fragment.getHandler().sendEmptyMessage(19);
                    }
                }
                return;
            // Uses an adapter of type 1. The list view is tagged with this button's id, which
            // onItemClick checks before it changes the rate.
            case R.id.btn_next_rate /*2131362588*/:
                if (this.fragment.panelProvider != null) {
                    BaseListAdapter adapter = this.fragment.panelProvider.createAdapter(1, this.fragment.activity, this.fragment.actionData);
                    if (adapter != null) {
                        this.fragment.listView.setAdapter(adapter);
                        this.fragment.listView.setOnItemClickListener(this);
                        this.fragment.listView.setTag(Integer.valueOf(view.getId()));
                        this.fragment.getHandler().sendEmptyMessage(19);
                    }
                }
                return;
            // There are three cases. If danmaku is not prepared and is disabled, it is enabled and
            // message 26 is posted. If it is enabled, it is disabled and hidden. If it is prepared
            // but disabled, it is enabled and shown. The resulting flag is then stored as
            // danmakuenable, and message 208 in PlayerStateListener3 reads it.
            case R.id.btn_danmakuswitch /*2131362585*/:
                if (this.fragment.playState != null) {
                    if (!this.fragment.danmakuView.isPrepared() && !this.fragment.playState.isDanmakuEnabled()) {
                        view.setBackgroundResource(R.drawable.let_player_comment_open_selector);
                        ((Button) view).setText(this.fragment.getStringSafe(R.string.my_app_player_danmaku));
                        ((Button) view).setTextColor(this.fragment.getResources().getColor(R.color.my_app_69ff5d));
                        this.fragment.playState.setDanmakuEnabled(true);
                        this.fragment.getHandler().sendEmptyMessage(26);
                        this.fragment.danmakuContainer.setVisibility(View.VISIBLE);
                    } else if (this.fragment.playState.isDanmakuEnabled()) {
                        view.setBackgroundResource(R.drawable.let_player_comment_close_selector);
                        ((Button) view).setText(this.fragment.getStringSafe(R.string.my_app_player_danmaku));
                        ((Button) view).setTextColor(this.fragment.getResources().getColor(R.color.my_app_494949));
                        this.fragment.playState.setDanmakuEnabled(false);
                        this.fragment.danmakuView.hide();
                        this.fragment.danmakuContainer.setVisibility(View.INVISIBLE);
                    } else {
                        view.setBackgroundResource(R.drawable.let_player_comment_open_selector);
                        ((Button) view).setText(this.fragment.getStringSafe(R.string.my_app_player_danmaku));
                        ((Button) view).setTextColor(this.fragment.getResources().getColor(R.color.my_app_69ff5d));
                        this.fragment.playState.setDanmakuEnabled(true);
                        this.fragment.danmakuView.show();
                        this.fragment.danmakuContainer.setVisibility(View.VISIBLE);
                    }
                    MyApplication.getInstance().putBoolean("danmakuenable", this.fragment.playState.isDanmakuEnabled());
                }
                return;
            // A user who is not logged in gets a toast and the login page. Otherwise the comment
            // dialog is created once and reused, and it is shown only while danmaku is enabled.
            // Each showing attaches a new cancel listener that sends the typed text.
            case R.id.btn_comment /*2131362590*/:
                if (!MyApplication.getInstance().isLogin()) {
                    this.fragment.activity.showToast(this.fragment.getStringSafe(2131165922), 0);
                    LoginLauncher.openLoginPage(this.fragment.activity);
                    return;
                }
                if (this.fragment.videoView != null && this.fragment.playState.isDanmakuEnabled()) {
                    if (this.fragment.commentDialog == null) {
                        this.fragment.commentDialog = new DefinitionDialog();
                    }
                    this.fragment.commentDialog.setCancelListener(new CommentSendOnCancelListener(this));
                    BaseDialogFragment.showDialog(this.fragment.getFragmentManager(), this.fragment.commentDialog);
                }
                return;
            // Back and full screen share the same handling: the activity finishes unless a panel
            // provider handles the back.
            case R.id.btn_back /*2131362573*/:
            case R.id.btn_full_screen /*2131362556*/:
                if (this.fragment.panelProvider == null) {
                    this.fragment.activity.finish();
                    return;
                }
                if (this.fragment.panelProvider.handleBack(this.fragment.activity)) {
                    return;
                }
                this.fragment.activity.finish();
                return;
            case 2131362561:
            // Flips between orientation codes 2000 and 2001 through the panel provider. Nothing
            // happens when there is no provider.
            case R.id.btn_switch_screen /*2131362576*/:
                if (this.fragment.panelProvider != null) {
                    int targetOrientation;
                    if (this.fragment.playState.getOrientation() == 2000) {
                        targetOrientation = 2001;
                    } else {
                        targetOrientation = 2000;
                    }
                    this.fragment.panelProvider.changeOrientation(this.fragment.activity, targetOrientation);
                }
                return;
            // Retries playback from scratch: loading is reset, the saved progress is cleared so no
            // old position is restored, and this button and the end time view are hidden.
            case R.id.btn_next_episode /*2131362580*/:
                this.fragment.resetLoading();
                this.fragment.videoView.retry();
                this.fragment.playState.setSavedProgress(0);
                view.setVisibility(View.GONE);
                this.fragment.endTimeView.setVisibility(View.GONE);
                return;
            // Shows or hides the control panel according to its current state, and does nothing
            // when there is no panel.
            case R.id.controller_toggle_btn /*2131362691*/:
                if (this.fragment.controlPanel != null) {
                    if (this.fragment.controlPanel.isPanelShown()) {
                        this.fragment.controlPanel.hidePanel();
                    } else {
                        this.fragment.controlPanel.showPanel();
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (!this.fragment.seeking) {
            this.fragment.seeking = true;
            this.fragment.touchStartProgress = seekBar.getProgress();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.fragment.seeking) {
            this.fragment.seeking = false;
            if (this.fragment.videoView != null) {
                int i = seekBar.getProgress();
                // No seek happens until TimeShiftProgressListener has delivered both times. This
                // return also skips the hint visibility update below.
                if (this.fragment.endTime == 0 || this.fragment.currentTime == 0) {
                    return;
                }
                // seconds relative to the live edge; zero or more means at or beyond it
                long offset = (long) ((this.fragment.endTime - this.fragment.currentTime) * 0.001) + i - this.fragment.touchStartProgress;
                // A drag that would reach or pass the live edge, e.g. offset 80, shows only a
                // toast and returns without seeking or saving.
                if (offset >= 0) {
                    int clampedProgress = (int) (i - offset);
                    Toast.makeText(this.fragment.getContext(), 2131165926, Toast.LENGTH_SHORT).show();
                    return;
                }
                // An offset within 6600 s before the edge puts the thumb at 7200 + offset on the
                // 7200-step bar. Further back, setSeekProgress positions it from the raw progress.
                if (offset > -6600L) {
                    seekBar.setProgress((int) (7200L + offset));
                } else {
                    this.fragment.setSeekProgress(seekBar, i);
                }
                if (offset > 0) {
                    seekBar.setProgress(seekBar.getMax());
                }
                // The seek target is currentTime in milliseconds, moved by offset seconds.
                this.fragment.videoView.seekTimeShift(offset * 1000L + this.fragment.currentTime);
                if (!this.fragment.videoView.isPlaying()) {
                    this.fragment.videoView.start();
                }
                // Saved so that TimeShiftProgressListener reapplies this position on its next
                // update instead of setting the thumb to 7200.
                this.fragment.playState.setSavedProgress(seekBar.getProgress());
            } else {
                // Without a video view, the thumb goes back to where the drag began.
                seekBar.setProgress(this.fragment.touchStartProgress);
            }
            // A progress within 10 steps of the max counts as live and hides the hint and end
            // time. With max 7200, for example, 7190 or more hides them and 7189 shows them.
            if (seekBar.getProgress() < seekBar.getMax() - 10) {
                this.fragment.hintView.setVisibility(View.VISIBLE);
                this.fragment.endTimeView.setVisibility(View.VISIBLE);
            } else {
                this.fragment.hintView.setVisibility(View.GONE);
                this.fragment.endTimeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (((Integer) adapterView.getTag()).intValue() == R.id.btn_next_rate) {
            String str = (String) view.getTag();
            if (str != null) {
                // The position is read before the source changes, so that seekTo can put playback
                // back at the same point in the new rate.
                l = this.fragment.videoView.getCurrentPosition();
                this.fragment.videoView.setDataSourceByRate(str);
                this.fragment.videoView.seekTo(l);
                this.fragment.rateText.setText(((RateTypeItem) this.fragment.playState.getRateItems().get(i)).getName());
                this.fragment.playState.setCurrentRate(str);
                MyApplication.getInstance().putString("definationtype", str);
            }
        }
        // Whichever list was clicked, message 18 is posted and the list's adapter and item
        // listener are cleared, so a later list starts unbound.
        this.fragment.getHandler().sendEmptyMessage(18);
        this.fragment.listView.setAdapter(null);
        this.fragment.listView.setOnItemClickListener(null);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z = view.onTouchEvent(motionEvent);
        if (view == this.fragment.overlayView && !z) {
            this.fragment.getHandler().sendEmptyMessage(18);
        }
        if (view == this.fragment.rootView) {
            view = this.fragment.rootView.findViewById(R.id.btn_lock);
            int i;
            if (view.isShown()) {
                i = 4;
            } else {
                i = 0;
            }
            view.setVisibility(i);
            view.requestLayout();
        }
        return z;
    }

    @Override
    public void scheduleHide() {
        this.fragment.getHandler().sendEmptyMessageDelayed(28, 3000);
    }
}
