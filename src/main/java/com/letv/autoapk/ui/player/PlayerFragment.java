/*
 * Builds and runs the live TV player screen. createContentView inflates the layout and wires the
 * buttons, seek bar and touch areas to PlayerClickListener and GestureTouchListener. It also adds
 * a CPLiveVideoView and a DanmakuView to their containers. onActivityCreated then hooks
 * PlayVideoActivity's back key and messages, adds the program list fragment for a cid, opens the
 * comment socket and starts the stream through loadByLiveId. Helpers post numbered messages to the
 * fragment's handler, and onHandleMessage turns them into visibility changes of the bars and
 * panels. Lifecycle calls pass on to the video view and the orientation handler, and onDestroy
 * releases what onCreate and the setup methods registered or created.
 */
package com.letv.autoapk.ui.player;

import android.app.Activity;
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

import com.lecloud.sdk.videoview.live.CPLiveVideoView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.catalog.LivePlayFragment;
import com.letv.autoapk.ui.player.view.PlayControlContainer;

import org.java_websocket.client.WebSocketClient;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The live TV player: plays the live stream of the "liveid" argument (or the one the program list of "cid"
 * names) with a 7200 s time-shift bar whose right end is live, the rate list of the stream, a source panel
 * for an action with several sources, live comments and the program list under the player. Its helpers in
 * this package do the work; this class holds the state they share.
 */
public class PlayerFragment extends BaseFragment {
    static final String TAG = "PlayerFragment";

    /** The start bundle: liveid, cid, actionId, videoTitle. */
    Bundle videoInfo;
    Bundle episodeData;
    CPLiveVideoView videoView;
    DanmakuView danmakuView;
    /**
     * Shared state of this screen's helpers. Its selectedRateId holds the live id now playing,
     * which loadByLiveId compares against.
     */
    PlayerConfig playerState;
    PlaybackController controlListener;
    PlayerClickListener playerClickListener;
    PlayerFragment videoLoader;
    LiveSourcePanel mediaController;
    DanmakuManager definitionDialog;
    WebSocketClient webSocket;
    AlertDialog networkWarning;
    View controlLayer;
    View loadingLayer;
    View controlPanel;
    View danmakuLayer;
    View volumeLayer;
    View liveBadge;
    View tipView;
    ListView selectorList;
    SeekBar seekBar;
    TextView startTimeView;
    TextView endTimeView;
    TextView rateText;
    TextView adText;
    boolean isSeeking;
    int seekStartProgress;
    long timeShiftStart;
    long timeShiftEnd;
    /**
     * The time-shift place that refreshTimeShift seeks to. A value of 0 or less is never sought.
     */
    long currentTime;
    long betweenTime;
    long startTime;
    final Object orientationLock = new Object();
    private OrientationHandler orientationHandler;
    private NetworkChangeReceiver networkReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment started without arguments gets an empty bundle, so later getString calls
        // return null instead of failing on a null bundle.
        videoInfo = getArguments() != null ? getArguments() : new Bundle();
        playerState = new PlayerConfig();
        videoLoader = this;
        orientationHandler = new OrientationHandler(this, baseActivity);
        networkReceiver = new NetworkChangeReceiver(this);
        // Registered here and unregistered in onDestroy. The pair stays on these two callbacks so
        // each registration is undone exactly once.
        baseActivity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected View createContentView() {
        View root = LayoutInflater.from(baseActivity).inflate(R.layout.fragment_live_player, null);
        // The three names share one view, the control layer, so hiding or touching any of them
        // acts on the same view.
        controlLayer = loadingLayer = volumeLayer = root.findViewById(R.id.live_control_layer);
        controlPanel = root.findViewById(R.id.live_list_panel);
        selectorList = (ListView) root.findViewById(R.id.live_list);
        danmakuLayer = root.findViewById(R.id.live_danmaku_layer);
        liveBadge = root.findViewById(R.id.live_badge);
        tipView = root.findViewById(R.id.live_tip);
        seekBar = (SeekBar) root.findViewById(R.id.live_seek);
        startTimeView = (TextView) root.findViewById(R.id.live_start_time);
        endTimeView = (TextView) root.findViewById(R.id.live_end_time);
        rateText = (TextView) root.findViewById(R.id.recommend);
        adText = (TextView) root.findViewById(R.id.live_ad_text);
        ((TextView) root.findViewById(R.id.live_title)).setText(videoInfo.getString("videoTitle"));

        playerClickListener = new PlayerClickListener(this);
        // Every id here must exist in the layout, since a null from findViewById would make
        // setOnClickListener throw.
        for (int id : new int[]{R.id.back, R.id.player_full_screen, R.id.player_reset, R.id.recommend, R.id.definition,
                R.id.player_screen_alter, R.id.image_switch, R.id.danmaku_btn}) {
            root.findViewById(id).setOnClickListener(playerClickListener);
        }
        // Each unit is one second of the 7200 s window, and starting at the maximum places the
        // thumb at the live edge. For example, progress 5400 is 7200 - 5400 = 1800 s behind live.
        seekBar.setMax(7200);
        seekBar.setProgress(7200);
        seekBar.setOnSeekBarChangeListener(playerClickListener);
        controlPanel.setOnTouchListener(playerClickListener);
        // Gestures on the control layer post their messages to this fragment's handler, which
        // onHandleMessage reads.
        controlLayer.setOnTouchListener(new GestureTouchListener(baseActivity, controlLayer, getHandler()));

        // The video view is made in code rather than in the layout, and fills its container.
        videoView = new CPLiveVideoView(baseActivity);
        ((ViewGroup) root.findViewById(R.id.live_video_container)).addView(videoView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setVideoViewListener(new PlayerStateListener(this));
        videoView.setTimeShiftListener(new TimeShiftListener(this));
        danmakuView = new DanmakuView(baseActivity);
        ((ViewGroup) danmakuLayer).addView(danmakuView);
        // No CPVodPlayer is given. The orientation, list and button methods of the controller work
        // without one.
        controlListener = new PlaybackController(this, playerState, null, getHandler());
        mediaController = new LiveSourcePanel(playerState, (PlayControlContainer) root.findViewById(R.id.live_source_panel));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back key and activity messages are hooked only inside PlayVideoActivity. Any other
        // host keeps its own handling.
        if (baseActivity instanceof PlayVideoActivity) {
            ((PlayVideoActivity) baseActivity).setBackPressListener(new BackKeyHandler(this));
            ((PlayVideoActivity) baseActivity).setMessageHandler(new PlayerHandler(this));
        }
        String cid = videoInfo.getString("cid");
        // After a recreation the fragment manager restores the earlier program list, so the list
        // is added only on a first start, to avoid a second copy.
        if (!TextUtils.isEmpty(cid) && savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("cid", cid);
            LivePlayFragment programs = new LivePlayFragment();
            programs.setArguments(args);
            baseActivity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.live_catalog_container, programs, "PlayTVLiveFragment").commit();
        }
        // The socket opens before the stream is set, and onDestroy closes it when it is not null.
        webSocket = LiveCommentSocket.open(baseActivity);
        loadByLiveId(videoInfo.getString("liveid"), baseActivity);
    }

    /** Plays the live stream of this id (the live info comes as event 6001); the one already playing goes on. */
    void loadByLiveId(String liveId, Activity activity) {
        // An empty id, or the id already playing, returns at once, so picking the current stream
        // again doesn't restart it.
        if (TextUtils.isEmpty(liveId) || liveId.equals(playerState.getSelectedRateId())) {
            return;
        }
        // The id is recorded before the source is set, so a second call with the same id during
        // loading is dropped too.
        playerState.setSelectedRateId(liveId);
        Bundle bundle = new Bundle();
        bundle.putString("liveid", liveId);
        // These keys and values go to the SDK as they stand; customerId is the app's tenant id.
        bundle.putString("businessline", "102");
        bundle.putString("customerId", MyApplication.getInstance().getTenantId());
        videoView.setDataSource(bundle);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Codes 16 and 28 both hide the bars and 17 shows them. 18 and 19 hide and show the list
        // panel, 21 flips the bars, and 26 starts the danmaku.
        switch (msg.what) {
        case 16:
        case 28:
            controlLayer.findViewById(R.id.live_top_bar).setVisibility(View.INVISIBLE);
            controlLayer.findViewById(R.id.live_bottom_bar).setVisibility(View.INVISIBLE);
            break;
        case 17:
            controlLayer.findViewById(R.id.live_top_bar).setVisibility(View.VISIBLE);
            controlLayer.findViewById(R.id.live_bottom_bar).setVisibility(View.VISIBLE);
            // A pending 28 would hide the bars just shown, so it is removed before the click
            // listener schedules a new hide.
            getHandler().removeMessages(28);
            playerClickListener.scheduleAutoHide();
            break;
        case 18:
            controlPanel.setVisibility(View.GONE);
            break;
        case 19:
            controlPanel.setVisibility(View.VISIBLE);
            break;
        case 21:
            // isShown is true only when the bar and all its ancestors are visible, so a hidden
            // parent also counts as hidden and leads to 17.
            getHandler().sendEmptyMessage(controlLayer.findViewById(R.id.live_bottom_bar).isShown() ? 16 : 17);
            break;
        case 26:
            danmakuView.setCallback(new DanmakuCallback(this));
            // The callback is set before prepare, so it is in place for the events that prepare
            // brings.
            danmakuView.prepare(new EmptyDanmakuParser(this));
            break;
        default:
            break;
        }
    }

    /** Landscape (2001, 2008) gives the whole screen to the player; portrait shows the program list under it. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlaybackController.fitToOrientation(baseActivity, contentView, R.id.live_player_area, R.id.live_catalog_container, newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The orientation handler runs only between onResume and onPause, so rotation isn't
        // tracked while the screen is in the background.
        orientationHandler.enable();
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        orientationHandler.disable();
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        baseActivity.unregisterReceiver(networkReceiver);
        if (webSocket != null) {
            webSocket.close();
        }
        mediaController.releasePreviews();
        if (videoView != null) {
            videoView.onDestroy();
        }
        if (danmakuView != null) {
            danmakuView.release();
        }
    }

    void showMessage(String message) {
        ((TextView) tipView).setText(message);
        tipView.setVisibility(View.VISIBLE);
    }

    /** A playback error also offers the retry button. */
    void showPlaybackError(String message) {
        showMessage(message);
        controlLayer.findViewById(R.id.player_reset).setVisibility(View.VISIBLE);
    }

    void showNetworkDialog() {
        // The dialog is built once and shown again on later calls, so its listeners stay bound to
        // this fragment.
        if (networkWarning == null) {
            networkWarning = new AlertDialog.Builder(baseActivity)
                    .setMessage(R.string.player_not_wifi_confirm)
                    .setPositiveButton(R.string.vod_mobile_continue, new WifiConfirmListener(this))
                    .setNegativeButton(R.string.vod_mobile_cancel, new WifiCancelListener(this))
                    .create();
        }
        networkWarning.show();
    }

    /** Hides the message of a former error or buffering. */
    void resetPlayer() {
        tipView.setVisibility(View.GONE);
    }

    void restartPlayback() {
        // The old message is hidden before the retry, so it doesn't stay over a stream that plays
        // again.
        resetPlayer();
        videoView.retry();
    }

    /** Plays on from the time-shift place the bar shows (after the danmaku resumed). */
    void refreshTimeShift() {
        // Both values must be positive. A 0 means there is no progress or time-shift place yet,
        // and nothing is sought.
        if (playerState.getProgress() > 0 && currentTime > 0) {
            videoView.seekTimeShift(currentTime);
        }
    }

    static void updateSeekProgress(PlayerFragment fragment, SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
    }
}
