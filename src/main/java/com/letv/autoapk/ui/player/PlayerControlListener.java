/*
 * Acts as the one listener for the player's controls, routing button clicks by view id, seek bar
 * callbacks, list item clicks and touches to a PlayerFragment4 and its optional outer listener.
 * Most actions either change player state directly or post numbered messages to the fragment's
 * handler. Shared state lives in the fragment: playerConfig, the video and media players, and a
 * single listView. The list buttons set that listView's adapter, item-click listener and tag, and
 * onItemClick clears them again. The danmaku switch and the chosen rate are also saved in
 * application-wide flags or config.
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
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.boss.LoginLauncher;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.ConnectionUtils;

import java.util.HashMap;
import java.util.Map;

class PlayerControlListener implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener
{

    /**
     * Fragment whose views, players and config the handlers read and change.
     */
    final PlayerFragment4 player;

    PlayerControlListener(PlayerFragment4 player)
    {
        this.player = player;
    }

    /**
     * Ids with no case fall to default and do nothing. The deprecation suppression covers
     * Resources.getColor(int), used for the danmaku button text.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.vod_back_top:
        case R.id.vod_back:
            // Without an outer listener the activity finishes. With one, the listener gets the
            // first chance, and the activity finishes only when exitFullScreen returns false.
            if (player.listener == null)
            {
                player.baseActivity.finish();
            }
            else if (!player.listener.exitFullScreen(player.baseActivity))
            {
                player.baseActivity.finish();
            }
            break;
        case R.id.vod_login:
            // Both branches open the login launcher with value 1, and the last argument is true
            // only when a user is already logged in.
            if (!MyApplication.getInstance().isLoggedIn())
            {
                LoginLauncher.launch(player.baseActivity, 1, false);
            }
            else
            {
                LoginLauncher.launch(player.baseActivity, 1, true);
            }
            break;
        case R.id.vod_ad_mute:
            // The icon is picked from the muted state read before setAdsound is called.
            v.setBackgroundResource(player.adPlayer.isMuted() ? R.drawable.vod_ad_sound_off : R.drawable.vod_ad_sound_on);
            player.adPlayer.setAdsound(!player.adPlayer.isMuted());
            break;
        case R.id.vod_full_screen:
        case R.id.vod_switch_screen:
            // Ignored when there is no outer listener, since that listener performs the
            // orientation change.
            if (player.listener != null)
            {
                // toggle between the two player modes
                int type = player.playerConfig.getPlayRateType() == 2000 ? 2001 : 2000;
                player.listener.setOrientation(player.baseActivity, type);
            }
            break;
        case R.id.vod_play:
            // With an outer listener, togglePlay gets the click. Without one, on mobile data with
            // no Wi-Fi, an unset notonlywifi flag shows the mobile-data dialog and ends the click;
            // a set flag shows a warning toast and carries on.
            if (player.listener != null)
            {
                player.listener.togglePlay(v);
            }
            else if (!ConnectionUtils.isWifiConnected(player.baseActivity.getApplicationContext())
                    && ConnectionUtils.isMobileConnected(player.baseActivity))
            {
                if (!MyApplication.getInstance().getFlag("notonlywifi"))
                {
                    player.showMobileDataDialog();
                    break;
                }
                player.baseActivity.showToast(R.string.wifi_network, Toast.LENGTH_LONG);
            }
            // Reached after the branch above unless the dialog was shown. It does nothing until
            // playerConfig exists and the video player is prepared, then pauses or resumes
            // according to playerConfig's playing state.
            if (player.playerConfig == null || !player.videoPlayer.isPrepared())
            {
                break;
            }
            if (player.playerConfig.isPlaying())
            {
                player.videoPlayer.pause();
            }
            else
            {
                player.videoPlayer.resume();
            }
            break;
        case R.id.vod_danmaku:
            if (player.playerConfig != null)
            {
                // When the player is prepared or danmaku is already on, the switch flips.
                // Otherwise danmaku can only be turned on, and message 26 goes to the handler
                // instead of calling show on the video player.
                if (player.videoPlayer.isPrepared() || player.playerConfig.isDanmakuEnabled())
                {
                    if (player.playerConfig.isDanmakuEnabled())
                    {
                        v.setBackgroundResource(R.drawable.vod_danmaku_off);
                        ((Button) v).setText(player.getStringSafe(R.string.play_barrage));
                        ((Button) v).setTextColor(player.getResources().getColor(android.R.color.white));
                        player.playerConfig.setDanmakuEnabled(false);
                        player.videoPlayer.hide();
                        player.danmakuLayout.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        v.setBackgroundResource(R.drawable.vod_danmaku_on);
                        ((Button) v).setText(player.getStringSafe(R.string.play_barrage));
                        ((Button) v).setTextColor(player.getResources().getColor(R.color.code1));
                        player.playerConfig.setDanmakuEnabled(true);
                        player.videoPlayer.show();
                        player.danmakuLayout.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    v.setBackgroundResource(R.drawable.vod_danmaku_on);
                    ((Button) v).setText(player.getStringSafe(R.string.play_barrage));
                    ((Button) v).setTextColor(player.getResources().getColor(R.color.code1));
                    player.playerConfig.setDanmakuEnabled(true);
                    player.getHandler().sendEmptyMessage(26);
                    player.danmakuLayout.setVisibility(View.VISIBLE);
                }
                // The resulting state is saved under danmakuenable after every press, including a
                // switch-on before preparation.
                MyApplication.getInstance().putFlag("danmakuenable", player.playerConfig.isDanmakuEnabled());
            }
            break;
        // Cases R.id.vod_list_playlist, R.id.vod_list_episodes and R.id.vod_rate fill the shared list with adapter types 3, 2
        // and 1; message 19 is sent only when an adapter was created.
        case R.id.vod_list_playlist:
            if (player.listener != null)
            {
                BaseListAdapter adapter = player.listener.createListAdapter(3, player.baseActivity, player.videoArgs);
                if (adapter != null)
                {
                    player.listView.setAdapter(adapter);
                    player.getHandler().sendEmptyMessage(19);
                }
            }
            break;
        case R.id.vod_list_episodes:
            if (player.listener != null)
            {
                BaseListAdapter adapter = player.listener.createListAdapter(2, player.baseActivity, player.videoArgs);
                if (adapter != null)
                {
                    player.listView.setAdapter(adapter);
                    player.getHandler().sendEmptyMessage(19);
                }
            }
            break;
        case R.id.vod_rate:
            if (player.listener != null)
            {
                BaseListAdapter adapter = player.listener.createListAdapter(1, player.baseActivity, player.videoArgs);
                if (adapter != null)
                {
                    player.listView.setAdapter(adapter);
                    // Only the rate list takes item clicks; the tag carries the button id that
                    // onItemClick checks before switching rate.
                    player.listView.setOnItemClickListener(this);
                    player.listView.setTag(Integer.valueOf(v.getId()));
                    player.getHandler().sendEmptyMessage(19);
                }
            }
            break;
        case R.id.vod_lock:
            // If touch is enabled, it is turned off. The touch view gets a PlayerTouchListener on
            // the ad surface while an ad shows, otherwise a new GestureTouchListener, and message
            // 17 is sent. If touch is disabled, it is turned on, the fragment's gestureListener is
            // restored and message 16 is sent; either way the icon swaps and a toast appears.
            if (player.playerConfig.isTouchEnabled())
            {
                player.playerConfig.setTouchEnabled(false);
                if (player.adPlayer != null && player.adPlayer.isShowingAd())
                {
                    player.touchView.setOnTouchListener(new PlayerTouchListener(player.getHandler(), player.adPlayer
                            .getSurfaceView()));
                }
                else
                {
                    GestureTouchListener gestureTouchListener = new GestureTouchListener(player.baseActivity,
                            player.touchView, player.getHandler());
                    gestureTouchListener.setGestureEnabled(true);
                    player.touchView.setOnTouchListener(gestureTouchListener);
                }
                player.getHandler().sendEmptyMessage(17);

                ((ImageView) v).setImageResource(R.drawable.vod_unlocked);
                player.baseActivity.showToast(R.string.unlock, Toast.LENGTH_SHORT);
            }
            else
            {
                player.playerConfig.setTouchEnabled(true);
                player.touchView.setOnTouchListener(player.gestureListener);

                ((ImageView) v).setImageResource(R.drawable.vod_locked);

                player.getHandler().sendEmptyMessage(16);

                player.baseActivity.showToast(R.string.locked, Toast.LENGTH_SHORT);
            }
            break;
        case R.id.vod_danmaku_input:
            // Logged-out users get a toast and the login page. Logged-in users get the input
            // dialog only while a media player exists and danmaku is enabled; otherwise the click
            // does nothing.
            if (MyApplication.getInstance().isLoggedIn())
            {
                if (player.mediaPlayer != null && player.playerConfig.isDanmakuEnabled())
                {
                    // The manager is created once and reused, but its send listener is replaced on
                    // every open.
                    if (player.danmakuManager == null)
                    {
                        player.danmakuManager = new DanmakuManager();
                    }
                    player.danmakuManager.setSendListener(new DanmakuSendListener(this));
                    // The position plus 500 is sent as htime, so a position of 61000 becomes
                    // 61500.
                    String htime = String
                            .valueOf(player.mediaPlayer.getCurrentPosition() + 500L);
                    // Request values come from the video arguments, the login token and the
                    // tenant, and are handed to the manager before the dialog is shown.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("videoId", player.videoArgs.getString("vuid"));
                    params.put("albumId", player.videoArgs.getString("albumId"));
                    params.put("title", player.videoArgs.getString("videoTitle"));
                    params.put("type", "record");
                    params.put("clientType", "1");
                    params.put("htime", htime);
                    params.put("token", NetUtils.getToken(player.baseActivity));
                    params.put("tenantId", MyApplication.getInstance().getTenantId());
                    player.danmakuManager.setParams(params);
                    BaseDialogFragment.showDialog(player.getFragmentManager(), player.danmakuManager);
                }
            }
            else
            {
                player.baseActivity.showToast(R.string.not_login, Toast.LENGTH_SHORT);
                com.letv.autoapk.ui.account.LoginLauncher.openLoginPage(player.baseActivity);
            }
            break;
        case R.id.vod_network_tip:
            // The toast appears only when there is no network, but the controls are shown in
            // either case.
            if (!ConnectionUtils.isNetworkConnected(player.baseActivity.getApplicationContext()))
            {
                player.baseActivity.showToast(player.getStringSafe(R.string.base_networkerror), Toast.LENGTH_SHORT);
            }
            player.showControls();
            break;
        default:
            break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int position, boolean byUser)
    {
        // Progress changes reach the fragment only while the control bar is visible, whether or
        // not the user caused them.
        if (player.controlBar.isShown())
        {
            player.updateProgress();
        }
    }

    /**
     * Seek start and stop are handed straight to the outer listener.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        player.listener.startSeek(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        player.listener.stopSeek(seekBar);
    }

    /**
     * Handles a pick from the shared list. For the rate list, the clicked view's tag holds the
     * rate id. The current position is saved, the source is switched to that rate, and playback
     * seeks back to the saved position. The label is taken from rateTypes at the same position, so
     * the list order has to match rateTypes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if ((Integer) parent.getTag() == R.id.vod_rate)
        {
            String def = (String) view.getTag();
            if (def != null)
            {
                long playbackPosition = player.mediaPlayer.getCurrentPosition();
                player.mediaPlayer.setDataSourceByRate(def);
                player.mediaPlayer.seekTo(playbackPosition);
                player.rateText.setText(((RateTypeItem) player.playerConfig.getRateTypes().get(position)).getName());
                player.playerConfig.setSelectedRateId(def);
                MyApplication.getInstance().putConfig("definationtype", def);
            }
        }
        // Every pick, rate or not, sends message 18 and clears the list's adapter and item
        // listener, so the next list button starts fresh.
        player.getHandler().sendEmptyMessage(18);
        player.listView.setAdapter(null);
        player.listView.setOnItemClickListener(null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // The view handles the event first, and that result is returned unchanged.
        boolean handled = v.onTouchEvent(event);

        // Touches on hideView that the view did not handle send message 18.
        if (v == player.hideView && !handled)
        {
            player.getHandler().sendEmptyMessage(18);
        }
        // Every event on the touch view, including moves and releases, flips the visibility of its
        // vod_lock child.
        if (v == player.touchView)
        {
            View controlView = player.touchView.findViewById(R.id.vod_lock);
            controlView.setVisibility(controlView.isShown() ? View.INVISIBLE : View.VISIBLE);
            controlView.requestLayout();
        }
        return handled;
    }

}
