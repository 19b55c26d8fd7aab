/*
 * Builds and runs the VOD player screen and holds the per-video state its helpers read and write.
 * createContentView inflates the layout, adds a LetvVideoView, and routes buttons, the seek bar
 * and the list panel to PlayerControlListener. onActivityCreated then starts the video from the
 * arguments and adds the video page under the player. startPlay resets the per-video state and
 * sets the data source; after that, handler ticks (12) move the bar, and messages to the fragment
 * handler toggle the bars, the ad bar and danmaku. For paid videos, showBuyDialog pauses at the
 * trial end and asks VodChargeTask once per video before the buy panel appears. savePlayRecord
 * writes the play record at start and at each stop.
 */
package com.letv.autoapk.ui.player;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.boss.PayItem;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.player.LetvVideoView;
import com.letv.autoapk.player.VodVideoView;
import com.letv.autoapk.utils.TimeUtils;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The SaaS VOD player: plays the video named by the "vuid" argument (play info from the server, rate from
 * "definationtype" or the video's default), with seek bar and times, danmaku, the trial/charge check of paid
 * videos, screen modes, the mobile-data prompt and back handling. Its helpers in this package do the work;
 * this class holds the state they share.
 */
public class PlayerFragment4 extends BaseFragment {
    /** The start bundle: playMode, uuid (tenant), vuid, albumId, albumName, shareUrl, imageUrl, videoDesc, videoTitle. */
    Bundle arguments;
    /**
     * The same bundle as arguments; startPlay sets both.
     */
    Bundle videoArgs;
    VodVideoView videoView;
    /**
     * videoView, mediaPlayer and playerView are one LetvVideoView, assigned together in
     * createContentView.
     */
    VodVideoView mediaPlayer;
    VodVideoView playerView;
    DanmakuView danmakuView;
    /**
     * Alias of danmakuView; startPlay points both at each new DanmakuView.
     */
    DanmakuView videoPlayer;
    PlayerConfig videoDetail;
    /**
     * Alias of videoDetail: one PlayerConfig, set to portrait mode 2000 in onCreate.
     */
    PlayerConfig playerConfig;
    PlaybackController listener;
    /**
     * Alias of listener. Unlike in the live players, this one PlaybackController holds the real
     * player and the progress handler.
     */
    PlaybackController screenHelper;
    /** Progress ticks (12) and end of playback (11). */
    Handler handler = new ProgressHandler(this);
    /** The page's root, as BaseFragment keeps it, open to the helpers of this package. */
    View contentView;
    /** Episode list (22) and manual episode pick (24), sent by the video page. */
    Handler episodeHandler = new PlayEpisodeHandler(this);
    View controlView;
    View hideView;
    View controlBar;
    View toolbarView;
    View touchView;
    View networkTipView;
    View danmakuLayout;
    View danmakuToggle;
    View tipView;
    View trialTipView;
    View chargeView;
    ListView listView;
    SeekBar seekBar;
    TextView currentTimeView;
    TextView durationView;
    TextView titleView;
    TextView definitionView;
    TextView rateText;
    TextView adText;
    View.OnTouchListener gestureListener;
    /** The pre-roll ad, while one plays (the ad SDK's part). */
    AdPlayer adPlayer;
    DanmakuManager danmakuManager;
    /** The video page shown under the player, when it is in front the player leaves rotation and auto-next alone. */
    Fragment pageFragment;
    PayItem chargeInfo;
    /**
     * needBuy, chargeInfo, completed and seekPosition are reset by startPlay for each new video.
     */
    int needBuy;
    long tryLookTime;
    boolean completed;
    long seekPosition;
    String pendingVid;
    boolean autoPlayNext = true;
    final Object orientationLock = new Object();
    /**
     * Whether showBuyDialog has already asked for the current video's charge. startPlay clears it.
     */
    private boolean chargeChecked;
    OrientationChangeListener orientationListener;
    NetworkChangeReceiver4 networkReceiver;
    /** The play record of the video playing: made when it starts, saved again where it stops. */
    PlayRecordInfo playRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both config names get one object, and 2000 makes portrait the starting mode.
        videoDetail = playerConfig = new PlayerConfig();
        videoDetail.setRateCode(2000);
        orientationListener = new OrientationChangeListener(this, baseActivity);
        networkReceiver = new NetworkChangeReceiver4(this);
        // Unregistered in onDestroy.
        baseActivity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected View createContentView() {
        View root = LayoutInflater.from(baseActivity).inflate(R.layout.fragment_vod_player, null);
        toolbarView = root.findViewById(R.id.vod_toolbar);
        controlBar = root.findViewById(R.id.vod_control_bar);
        touchView = root.findViewById(R.id.vod_touch);
        // The list panel under two names; its touches also go to the control listener.
        controlView = hideView = root.findViewById(R.id.vod_list_panel);
        listView = (ListView) root.findViewById(R.id.vod_list);
        networkTipView = root.findViewById(R.id.vod_network_layer);
        danmakuLayout = root.findViewById(R.id.vod_danmaku_layout);
        danmakuToggle = root.findViewById(R.id.vod_danmaku_input);
        tipView = root.findViewById(R.id.vod_tip);
        trialTipView = root.findViewById(R.id.vod_trial_tip);
        chargeView = root.findViewById(R.id.vod_charge);
        seekBar = (SeekBar) root.findViewById(R.id.vod_seek);
        currentTimeView = (TextView) root.findViewById(R.id.vod_current_time);
        durationView = (TextView) root.findViewById(R.id.vod_duration);
        titleView = (TextView) root.findViewById(R.id.vod_title);
        // The rate view under two names.
        definitionView = rateText = (TextView) root.findViewById(R.id.vod_rate);
        adText = (TextView) root.findViewById(R.id.vod_ad_text);
        root.findViewById(R.id.vod_trial_close).setOnClickListener(new VisibilityClickListener(this, true));

        // Built in code so the listener and controller below can take it. Keeping the screen on
        // stops it dimming while the view shows.
        videoView = mediaPlayer = playerView = new LetvVideoView(baseActivity);
        videoView.setKeepScreenOn(true);
        ((ViewGroup) root.findViewById(R.id.vod_video_container)).addView(videoView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setVideoViewListener(new PlayerVideoListener(this));
        // The controller gets videoView.getPlayer() and the progress handler, so togglePlay and
        // the seek methods drive this video and its ticks.
        listener = screenHelper = new PlaybackController(this, playerConfig, videoView.getPlayer(), handler);
        PlayerControlListener controlListener = new PlayerControlListener(this);
        for (int id : new int[] {R.id.vod_back, R.id.vod_login, R.id.vod_ad_mute, R.id.vod_full_screen,
                R.id.vod_play, R.id.vod_danmaku, R.id.vod_list_playlist, R.id.vod_list_episodes, R.id.vod_rate, R.id.vod_lock,
                R.id.vod_danmaku_input, R.id.vod_network_tip}) {
            root.findViewById(id).setOnClickListener(controlListener);
        }
        seekBar.setOnSeekBarChangeListener(controlListener);
        hideView.setOnTouchListener(controlListener);
        // Stored before returning, so onConfigurationChanged and message 15 can find views through
        // it.
        contentView = root;
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (baseActivity instanceof PlayVideoActivity) {
            ((PlayVideoActivity) baseActivity).setBackPressListener(new BackPressHandler3(this));
        }
        // Without arguments nothing plays and no page is added.
        if (getArguments() != null) {
            startPlay(getArguments());
            // After a recreation the fragment manager restores the earlier page, so it is added
            // only when there is no saved state.
            if (savedInstanceState == null) {
                VideoPlayerFragment page = new VideoPlayerFragment();
                // The page gets the same arguments as the player.
                page.setArguments(getArguments());
                baseActivity.getSupportFragmentManager().beginTransaction()
                        .add(R.id.vod_page_container, page, "PlayVodFragment").commit();
            }
        }
    }

    /** Plays the video of the bundle from its start, asking the server for its play info (event 6000). */
    void startPlay(Bundle bundle) {
        arguments = videoArgs = bundle;
        // Per-video state is cleared first, so the position, charge check and record of the
        // previous video don't carry over.
        completed = false;
        seekPosition = 0;
        needBuy = 0;
        chargeInfo = new PayItem();
        chargeChecked = false;
        // Dropping the record makes the next real start create a fresh one, so the old video's
        // record is never overwritten with this one's position.
        playRecord = null;
        // A new video is neither blocked by the old one's trial end nor held in the user's pause.
        videoDetail.setPlaybackBlocked(false);
        videoDetail.setUserPaused(false);
        hideChargeDialog();
        // Passing true hides the old video's trial notice.
        updateBuyState(true);
        titleView.setText(bundle.getString("videoTitle"));
        ViewGroup danmakuParent = (ViewGroup) danmakuLayout;
        // The old danmaku view is released and replaced rather than reused, so the previous
        // video's comments never draw over the new one.
        if (danmakuView != null) {
            danmakuView.release();
        }
        danmakuParent.removeAllViews();
        danmakuView = videoPlayer = new DanmakuView(baseActivity);
        danmakuParent.addView(danmakuView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The tip is shown before the source is set, so it is up while the play info loads.
        showTip(getStringSafe(R.string.loading_pls_wait));
        videoView.setDataSource(bundle);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // 13 and 14 follow the pre-roll ad, 15 refreshes the play icon, 16 to 21 drive the bars
        // and list panel, 26 loads danmaku and 29 shows the network error.
        switch (msg.what) {
        case 13:
            // the ad bar (time left, sound switch) while the pre-roll plays
            adPlayer = videoDetail.isAdPlaying() ? new VideoAdPlayer(videoView, videoDetail) : null;
            adText.setVisibility(adPlayer != null ? View.VISIBLE : View.GONE);
            // The mute button copies the ad text's visibility, so both come and go together.
            toolbarView.findViewById(R.id.vod_ad_mute).setVisibility(adText.getVisibility());
            break;
        case 14:
            // no seeking through the pre-roll
            seekBar.setEnabled(!videoDetail.isAdPlaying());
            break;
        case 15:
            screenHelper.refreshPlayButton(contentView.findViewById(R.id.vod_play));
            break;
        case 16:
            toolbarView.setVisibility(View.INVISIBLE);
            controlBar.setVisibility(View.INVISIBLE);
            break;
        case 17:
            toolbarView.setVisibility(View.VISIBLE);
            controlBar.setVisibility(View.VISIBLE);
            getHandler().removeMessages(16);
            // Each 17 restarts the 4 s hide timer. Shown at 0 s and again at 3 s, the bars hide at
            // 7 s, not at 4 s.
            getHandler().sendEmptyMessageDelayed(16, 4000L);
            break;
        case 18:
            controlView.setVisibility(View.GONE);
            break;
        case 19:
            controlView.setVisibility(View.VISIBLE);
            break;
        case 21:
            // Here only the control bar's isShown decides, so a hidden ancestor also leads to 17.
            getHandler().sendEmptyMessage(controlBar.isShown() ? 16 : 17);
            break;
        case 26:
            // The message's arg1 is handed to the load task.
            new DanmakuLoadTask(this, this, msg.arg1).start2();
            break;
        case 29:
            showNetworkError();
            break;
        default:
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        orientationListener.enable();
        // the trial-end panel's buy: through login (aim 2, buying) while logged out, else the purchase page
        chargeView.findViewById(R.id.vod_buy_vip).setOnClickListener(
                new PlayerClickListener2(this, !MyApplication.getInstance().isLogin(), 2, false));
        // Playback resumes only for a prepared video (duration above 0) that the user didn't pause
        // and no trial end blocked. Otherwise it stays as it was.
        if (videoView != null && videoView.getDuration() > 0 && !videoDetail.isUserPaused()
                && !videoDetail.isPlaybackBlocked()) {
            videoView.onResume();
            // One pending tick at a time.
            handler.removeMessages(12);
            handler.sendEmptyMessage(12);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        orientationListener.disable();
        // Ticks stop first, and the record is saved before the view is paused.
        handler.removeMessages(12);
        savePlayRecord(false);
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseActivity.unregisterReceiver(networkReceiver);
        // A null token clears every pending tick and end message of the progress handler, so none
        // reaches the destroyed views.
        handler.removeCallbacksAndMessages(null);
        if (danmakuView != null) {
            danmakuView.release();
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    /** Landscape (2001, 2008) gives the whole screen to the player; portrait shows the video page under it. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlaybackController.fitToOrientation(baseActivity, contentView, R.id.vod_player_area, R.id.vod_page_container, newConfig);
    }

    void resetPlayer() {
        handler.removeMessages(12);
        // The record is saved before stop, while the view still holds the position reached.
        savePlayRecord(false);
        videoView.stop();
        // Both bar layers go back to 0 for what plays next.
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        // Danmaku is paused only if it was prepared and is running.
        if (danmakuView.isPrepared() && !danmakuView.isPaused()) {
            danmakuView.pause();
        }
    }

    /**
     * Keeps the video in the local play records (one a video, the latest first): its start (not the pre-roll's)
     * makes the record, a stop saves the position reached (seconds) and the time.
     */
    void savePlayRecord(boolean started) {
        // Only a real start makes a record; a start during the pre-roll leaves any record as it
        // is.
        if (started && !videoDetail.isAdPlaying()) {
            playRecord = new PlayRecordInfo();
            playRecord.setVideoId(arguments.getString("vuid"));
            playRecord.setAlbumId(arguments.getString("albumId"));
            playRecord.setVideoTitle(arguments.getString("videoTitle"));
            playRecord.setVideoImage(arguments.getString("imageUrl"));
        }
        // With no record (never started, or only the ad played), nothing is saved.
        if (playRecord != null) {
            // Milliseconds become whole seconds, so 95500 ms is stored as 95.
            playRecord.setLastPlayTime(videoView.getCurrentPosition() / 1000);
            playRecord.setPlayedAt(System.currentTimeMillis());
            ((PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName())).save(playRecord);
        }
    }

    void resetState() {
        tipView.setVisibility(View.GONE);
    }

    void clearEpisodes() {
        videoDetail.setVideoList(null);
    }

    /** Playback that starts rendering while a paid video is stopped stays paused. */
    void checkPlayState() {
        // The blocked flag set at the trial end overrides the player starting on its own.
        if (videoDetail.isPlaybackBlocked()) {
            videoView.pause();
        }
    }

    void showControls() {
        // Message 17 shows the bars and starts their 4 s hide timer.
        getHandler().sendEmptyMessage(17);
    }

    /** The time of the seek bar's place while it is dragged. */
    void updateProgress() {
        long duration = videoView.getDuration();
        // The duration times the bar's share, in seconds. For example, 3600000 ms at progress 500
        // of 1000 gives 3600000 * 500 / 1000 / 1000 = 1800 s, formatted by TimeUtils.
        currentTimeView.setText(TimeUtils.formatDuration((int) (duration * seekBar.getProgress() / seekBar.getMax() / 1000)));
    }

    void showError(String message) {
        // The tick stops so the bar stays where the error came.
        handler.removeMessages(12);
        showTip(message);
    }

    void showTip(String message) {
        ((TextView) tipView).setText(message);
        tipView.setVisibility(View.VISIBLE);
    }

    void showNetworkError() {
        // The network layer comes up along with the error tip.
        networkTipView.setVisibility(View.VISIBLE);
        showError(getStringSafe(R.string.base_networkerror));
    }

    void hideNetworkTip() {
        networkTipView.setVisibility(View.GONE);
    }

    void pauseForMobile() {
        showMobileDataDialog();
    }

    void showMobileDataDialog() {
        // A new dialog is built on every call, unlike the live players, which keep one.
        new AlertDialog.Builder(baseActivity)
                .setMessage(R.string.vod_mobile_data)
                .setPositiveButton(R.string.vod_mobile_continue, new WifiContinueClickListener(this))
                .setNegativeButton(R.string.vod_mobile_cancel, new WifiDisableClickListener(this))
                .show();
    }

    /** Plays again from the play info when the video never got prepared. */
    void resumeOrRestart() {
        // A video with a known duration was prepared, and this call leaves it as it is.
        if (videoView.getDuration() <= 0) {
            startPlay(arguments);
        }
    }

    void hideAdBar() {
        adText.setVisibility(View.GONE);
        // The mute button hides together with the ad text.
        toolbarView.findViewById(R.id.vod_ad_mute).setVisibility(View.GONE);
    }

    /** The preview notice of a paid video: shown unless closed. */
    void updateBuyState(boolean closed) {
        // Passing true hides the notice and false shows it.
        trialTipView.setVisibility(closed ? View.GONE : View.VISIBLE);
    }

    /**
     * Stops a paid video at its trial end. The first time the album's charge is asked (VodChargeTask comes
     * back here on success, or locks the player on failure); then the buy panel shows.
     */
    void showBuyDialog() {
        // Ticks stop and playback pauses before anything else, so the video doesn't run past the
        // trial end while the charge is asked.
        handler.removeMessages(12);
        videoView.pause();
        // The blocked flag keeps onResume and checkPlayState from starting the video again.
        videoDetail.setPlaybackBlocked(true);
        if (danmakuView.isPrepared() && !danmakuView.isPaused()) {
            danmakuView.pause();
        }
        if (!chargeChecked) {
            // The flag is set before the task starts, so another trial end while the task runs
            // goes straight to the panel instead of asking again.
            chargeChecked = true;
            new VodChargeTask(this, this, true).start2();
            return;
        }
        // setLocked may have hidden the buy button, so it is made visible again.
        chargeView.findViewById(R.id.vod_buy_vip).setVisibility(View.VISIBLE);
        chargeView.setVisibility(View.VISIBLE);
    }

    void hideChargeDialog() {
        chargeView.setVisibility(View.GONE);
    }

    /** A locked player shows the panel without the buy button. */
    void setLocked(boolean locked) {
        videoDetail.setPlaybackBlocked(locked);
        // The buy button always hides here, even on unlock, where the whole panel hides too.
        chargeView.findViewById(R.id.vod_buy_vip).setVisibility(View.GONE);
        chargeView.setVisibility(locked ? View.VISIBLE : View.GONE);
    }
}
