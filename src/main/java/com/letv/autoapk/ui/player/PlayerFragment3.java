/*
 * Builds and runs the action live player screen. createContentView inflates its layout and wires
 * the buttons, time-shift bar and touch areas to ControlClickListener2 and GestureTouchListener.
 * It also adds a CPActionLiveVideoView and a DanmakuView in code. onActivityCreated links the
 * activity's back key and message handler, adds the program list for a cid, opens the comment
 * socket and hands the actionId to the video view. Listeners and helpers send numbered messages to
 * this fragment's handler, which onHandleMessage maps to bar and panel visibility. Lifecycle
 * callbacks forward to the video view and the orientation listener, and onDestroy undoes the
 * receiver, socket, camera previews, player and danmaku set up before.
 */
package com.letv.autoapk.ui.player;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lecloud.sdk.videoview.live.CPActionLiveVideoView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.catalog.LivePlayFragment;
import com.letv.autoapk.ui.player.view.PlayControlContainer;

import org.java_websocket.client.WebSocketClient;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The action live player: plays the action of the "actionId" argument (its first camera once the action is
 * known), with the 7200 s time-shift bar, the rate list, danmaku, live comments and the camera panel, where a
 * muted preview plays per camera and a tap on one switches the main stream. Its helpers in this package do the
 * work; this class holds the state they share.
 */
public class PlayerFragment3 extends BaseFragment {
    static final String TAG = "PlayerFragment3";

    /** The start bundle: actionId, videoTitle, cid. */
    Bundle arguments;
    /**
     * The same bundle as arguments; onCreate sets both.
     */
    Bundle playInfo;
    CPActionLiveVideoView videoView;
    DanmakuView danmakuView;
    /**
     * Shared by the PlaybackController and the LiveSourcePanel built in createContentView.
     */
    PlayerConfig playerState;
    PlaybackController screenController;
    ControlClickListener2 controlListener;
    LiveSourcePanel liveListController;
    DanmakuManager detailsDialog;
    WebSocketClient socket;
    AlertDialog wifiDialog;
    View playerLayout;
    View controllerLayout;
    View playControlView;
    View controlBar;
    View danmakuLayout;
    View backToLiveView;
    View noticeView;
    ListView optionList;
    SeekBar timeShiftSeekBar;
    TextView currentTimeText;
    TextView beginTimeText;
    TextView adTimeText;
    TextView rateText;
    boolean isTracking;
    int trackStartProgress;
    long beginTime;
    /**
     * The time-shift place that onDanmakuResumed seeks to. Only a positive value is used.
     */
    long currentTime;
    long endTime;
    long betweenTime;
    long startTime;
    long playStartTime;
    final Object orientationLock = new Object();
    private OrientationListener orientationListener;
    private NetworkChangeReceiver3 networkReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both names point to one bundle, which is empty when the fragment had no arguments.
        arguments = playInfo = getArguments() != null ? getArguments() : new Bundle();
        playerState = new PlayerConfig();
        orientationListener = new OrientationListener(this, baseActivity);
        networkReceiver = new NetworkChangeReceiver3(this);
        // Listens for connectivity changes until onDestroy unregisters it.
        baseActivity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected View createContentView() {
        View root = LayoutInflater.from(baseActivity).inflate(R.layout.fragment_action_live_player, null);
        // One view under three names: the player layout also serves as the controller and play
        // control view.
        playerLayout = controllerLayout = playControlView = root.findViewById(R.id.action_player_layout);
        controlBar = root.findViewById(R.id.action_list_panel);
        optionList = (ListView) root.findViewById(R.id.action_list);
        danmakuLayout = root.findViewById(R.id.action_danmaku_layer);
        backToLiveView = root.findViewById(R.id.ctrl_hint);
        noticeView = root.findViewById(R.id.action_notice);
        timeShiftSeekBar = (SeekBar) root.findViewById(R.id.action_seek);
        currentTimeText = (TextView) root.findViewById(R.id.action_current_time);
        beginTimeText = (TextView) root.findViewById(R.id.action_begin_time);
        adTimeText = (TextView) root.findViewById(R.id.action_ad_text);
        rateText = (TextView) root.findViewById(R.id.play_definition_change_rate);
        ((TextView) root.findViewById(R.id.action_title)).setText(arguments.getString("videoTitle"));

        controlListener = new ControlClickListener2(this);
        // Each of these ids must exist in the layout, or setOnClickListener is called on null.
        for (int id : new int[]{R.id.li_play_player_back_btn, R.id.vod_full_screen, R.id.ctrl_hint,
                R.id.play_definition_change_rate, R.id.play_start_pause, R.id.play_f_details, R.id.play_no_play_replay,
                R.id.play_pvr_control, R.id.playerDanmakuControl}) {
            root.findViewById(id).setOnClickListener(controlListener);
        }
        // The bar has 7200 units of one second each and starts at the right end, where the stream
        // is live. Progress 3600 is then one hour behind.
        timeShiftSeekBar.setMax(7200);
        timeShiftSeekBar.setProgress(7200);
        timeShiftSeekBar.setOnSeekBarChangeListener(controlListener);
        controlBar.setOnTouchListener(controlListener);
        // Gestures on the player layout reach onHandleMessage through this fragment's handler.
        playerLayout.setOnTouchListener(new GestureTouchListener(baseActivity, playerLayout, getHandler()));

        videoView = new CPActionLiveVideoView(baseActivity);
        ((ViewGroup) root.findViewById(R.id.action_video_container)).addView(videoView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setVideoViewListener(new PlayerStateListener2(this));
        videoView.setTimeShiftListener(new TimeShiftListener2(this));
        danmakuView = new DanmakuView(baseActivity);
        ((ViewGroup) danmakuLayout).addView(danmakuView);
        // No CPVodPlayer is given. This controller serves the orientation, list and button
        // methods, which never read it.
        screenController = new PlaybackController(this, playerState, null, getHandler());
        // The camera panel shares playerState with the controller, so both see the same selected
        // stream and rates.
        liveListController = new LiveSourcePanel(playerState, (PlayControlContainer) root.findViewById(R.id.action_source_panel));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back key and message handler are hooked only when the host is a PlayVideoActivity.
        if (baseActivity instanceof PlayVideoActivity) {
            ((PlayVideoActivity) baseActivity).setBackPressListener(new BackPressHandler2(this));
            ((PlayVideoActivity) baseActivity).setMessageHandler(new SeekHandler(this));
        }
        String cid = arguments.getString("cid");
        // A recreated fragment gets its program list back from the fragment manager, so the list
        // is added only when there is no saved state.
        if (!TextUtils.isEmpty(cid) && savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("cid", cid);
            LivePlayFragment programs = new LivePlayFragment();
            programs.setArguments(args);
            baseActivity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.action_catalog_container, programs, "PlayTVLiveFragment").commit();
        }
        // Closed in onDestroy when it is not null.
        socket = LiveCommentSocket.open(baseActivity);
        Bundle bundle = new Bundle();
        // The actionId goes in as given, null when missing. Unlike the TV player's live id path,
        // there is no early return.
        bundle.putString("actionId", arguments.getString("actionId"));
        bundle.putString("businessline", "102");
        bundle.putString("customerId", MyApplication.getInstance().getTenantId());
        videoView.setDataSource(bundle);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Codes 16 and 28 hide the bars, 17 shows them, 18 and 19 switch the list panel, 21 flips
        // the bars, and 26 prepares the danmaku.
        switch (msg.what) {
        case 16:
        case 28:
            playerLayout.findViewById(R.id.action_top_bar).setVisibility(View.INVISIBLE);
            playerLayout.findViewById(R.id.action_control_bar).setVisibility(View.INVISIBLE);
            break;
        case 17:
            playerLayout.findViewById(R.id.action_top_bar).setVisibility(View.VISIBLE);
            playerLayout.findViewById(R.id.action_control_bar).setVisibility(View.VISIBLE);
            // A pending 28 is dropped so it can't hide the bars just shown, and a new hide is
            // scheduled instead.
            getHandler().removeMessages(28);
            controlListener.scheduleAutoHide();
            break;
        case 18:
            controlBar.setVisibility(View.GONE);
            break;
        case 19:
            controlBar.setVisibility(View.VISIBLE);
            break;
        case 21:
            // isShown needs the bar and every ancestor visible; any hidden level sends 17.
            getHandler().sendEmptyMessage(playerLayout.findViewById(R.id.action_control_bar).isShown() ? 16 : 17);
            break;
        case 26:
            danmakuView.setCallback(new DanmakuDrawCallback(this));
            // The draw callback is set before prepare, so it is in place for the prepare events.
            danmakuView.prepare(new DanmakuParser2(this));
            break;
        default:
            break;
        }
    }

    /** Landscape (2001, 2008) gives the whole screen to the player; portrait shows the program list under it. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlaybackController.fitToOrientation(baseActivity, contentView, R.id.action_player_area, R.id.action_catalog_container, newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The orientation listener runs only while the fragment is resumed; onPause disables it.
        orientationListener.enable();
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        orientationListener.disable();
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        baseActivity.unregisterReceiver(networkReceiver);
        if (socket != null) {
            socket.close();
        }
        // The camera previews of the source panel are released together with the main view.
        liveListController.releasePreviews();
        if (videoView != null) {
            videoView.onDestroy();
        }
        if (danmakuView != null) {
            danmakuView.release();
        }
    }

    /** An error also offers the retry button. */
    void showError(String message) {
        showNotice(message);
        // The replay button appears only with an error, after the notice text is set.
        playerLayout.findViewById(R.id.play_no_play_replay).setVisibility(View.VISIBLE);
    }

    void showNotice(String message) {
        ((TextView) noticeView).setText(message);
        noticeView.setVisibility(View.VISIBLE);
    }

    void hideNotice() {
        noticeView.setVisibility(View.GONE);
    }

    void showNetworkDialog() {
        // Built on first use and kept, so later calls show the same dialog.
        if (wifiDialog == null) {
            wifiDialog = new AlertDialog.Builder(baseActivity)
                    .setMessage(R.string.prompt_notice)
                    .setPositiveButton(R.string.vod_mobile_continue, new ConfirmWifiClickListener(this))
                    .setNegativeButton(R.string.vod_mobile_cancel, new CancelWifiClickListener(this))
                    .create();
        }
        wifiDialog.show();
    }

    void resumePlay() {
        // The notice is hidden first, so the old message isn't left over a stream that plays
        // again.
        hideNotice();
        videoView.retry();
    }

    /** Plays on from the time-shift place the bar shows (after the danmaku resumed). */
    void onDanmakuResumed() {
        // Nothing is sought unless both the progress and the time-shift place are positive.
        if (playerState.getProgress() > 0 && currentTime > 0) {
            videoView.seekTimeShift(currentTime);
        }
    }

    static void setSeekProgress(PlayerFragment3 owner, SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
    }
}
