/*
 * Collects playback statistics from player callbacks and forwards them to the sub-collectors in
 * subStats: a PlayerStats listener and a PlaybackEventStats local collector, both added by
 * initialize. Most setters write the value here and into each sub-collector's field, so all
 * collectors report from the same state. Callbacks set the shared event name, and dispatchEvent
 * then asks each collector to report it. A StatsHandler delays buffer re-enabling and pause events
 * by one second, and a StatsTimer posted on mainHandler counts play seconds and fires periodic
 * "time" events. TrackerFacade separately receives start and end progress in seconds, read from
 * the StatsProvider.
 */
package com.lecloud.sdk.api.stats.event;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lecloud.sdk.api.feedback.LeFeedBack;
import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.api.md.entity.vod.VideoHolder;
import com.lecloud.sdk.api.stats.IStats;
import com.lecloud.sdk.api.tracker.TrackerFacade;
import com.lecloud.sdk.http.httputils.DataUtils;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings("unused")
public class PlaybackStats implements IStats {
    protected Context context;
    protected Handler mainHandler;
    protected TrackerFacade reporter;

    /**
     * The same object is also in subStats, so the fan-out setters reach it; only it receives
     * errors and builds feedback parameters.
     */
    private PlayerStats listener;
    private PlaybackEventStats localCollector;

    protected VideoHolder video;
    protected LiveInfo live;
    protected ActionInfo action;
    protected String pageUrl;
    protected String sourceUrl;
    protected StatsProvider progress;
    protected Bundle extras;

    protected int sequence;
    protected String media;
    private String definition;
    private String previousDefinition;
    /**
     * Holds stateIdle, stateActive or 2, which onDefinitionChanged sets when the definition
     * switches to a different value.
     */
    protected int playState;

    /**
     * While false, onBufferStart ignores stalls. onSetUrl, onSeek and onSeekEnd clear it, and
     * message 100001 restores it one second later, so buffering caused by loading or seeking is
     * not reported as a block.
     */
    protected boolean allowBuffer = true;
    protected boolean playing;
    protected final int stateIdle = 0;
    protected final int stateActive = 1;

    protected String refer = "-";
    protected long startTime;
    protected long playStartTime;
    protected long playDuration;
    protected long loadDuration;
    protected long bufferTime = 0;
    private long bufferStartTime;
    /**
     * Seconds counted by StatsTimer since the last setExtras; it decides when "time" events fire.
     * Unlike most fields, it is not copied to sub-collectors.
     */
    protected long elapsedSeconds;
    /**
     * Zero means no frame has rendered since the last resetTimes; onRenderStart only measures
     * latency while it is zero.
     */
    protected long firstFrameLatency;
    protected int retryCount;

    protected String event;
    private ArrayList<PlaybackStats> subStats;

    /**
     * Both are bound to this instance: handler runs the delayed flag and pause messages, and timer
     * is the one-second tick posted on mainHandler.
     */
    protected Handler handler = new StatsHandler(this);
    protected Runnable timer = new StatsTimer(this);

    /**
     * subStats must exist before initialize, which appends the two collectors to it.
     */
    public PlaybackStats(Context context) {
        this.context = context;
        mainHandler = new Handler();
        reporter = new TrackerFacade(context.getApplicationContext());
        subStats = new ArrayList<>();
        initialize(context);
    }

    /**
     * Leaves context, mainHandler, reporter and subStats null, so the fan-out setters and
     * callbacks need an instance built with a Context.
     */
    public PlaybackStats() {
    }

    /**
     * The local collector is added first and the listener second, which fixes the order in which
     * the fan-out loops visit them.
     */
    public void initialize(Context c) {
        initLocalStats(c);
        setListener(new PlayerStats(c));
    }

    /**
     * Appends without removing an earlier listener, so a second call keeps both in subStats while
     * only the newest one gets error reports.
     */
    public void setListener(PlayerStats listener) {
        this.listener = listener;
        subStats.add(listener);
    }

    public void initLocalStats(Context context) {
        localCollector = new PlaybackEventStats(context);
        subStats.add(localCollector);
    }

    /**
     * A null video is stored everywhere but starts no tracking; otherwise tracking is keyed by
     * "bcloud" plus the video id.
     */
    public void setVideo(VideoHolder video) {
        this.video = video;
        for (PlaybackStats stats : subStats) {
            stats.video = video;
        }
        if (video != null) {
            reporter.initTracking("bcloud" + video.getVideoId());
        }
    }

    public void setLiveInfo(LiveInfo live) {
        this.live = live;
        log("setLiveInfo:" + (live == null));
        for (PlaybackStats stats : subStats) {
            stats.live = live;
        }
        // hasLiveId and hasActionId read extras, so setExtras has to come first. When an actionId
        // is present, tracking is left to setActionInfo.
        if (hasLiveId() && !hasActionId() && live != null) {
            reporter.initTracking(live.getLiveId());
        }

    }

    public void setActionInfo(ActionInfo action) {
        this.action = action;
        for (PlaybackStats stats : subStats) {
            stats.action = action;
        }
        log("setActionInfo:" + (action == null));
        if (hasActionId() && action != null) {
            reporter.initTracking(action.getActivityId());
        }

    }

    public void setSourceUrl(String url) {
        this.sourceUrl = url;
        for (PlaybackStats stats : subStats) {
            stats.sourceUrl = url;
        }
    }

    /**
     * Starts a new playback: play duration, elapsed seconds and the buffer gate are reset, and the
     * tick timer is removed until the next onRenderStart.
     */
    public void setExtras(Bundle b) {
        this.extras = b;

        setPlayDuration(0);
        elapsedSeconds = 0;
        allowBuffer = true;
        for (PlaybackStats stats : subStats) {
            stats.extras = b;
        }
        mainHandler.removeCallbacks(timer);
    }

    public void start() {
        if (isEnabled()) {
            setPreviousDefinition(String.valueOf(DataUtils.apprunid(context)));
            log("init");
            resetTimes();
            notifyStart();
        }
    }

    public void setProgressSource(StatsProvider stats) {
        progress = stats;
        for (PlaybackStats s : subStats) {
            s.progress = stats;
        }
    }

    public void onPrepared() {
    }


    /**
     * Reports "init" when playback begins; playing lets StatsTimer add play time.
     */
    public void onPlayStart() {
        playing = true;
        if (isEnabled()) {
            log("playStart");
            setEvent("init");
            dispatchEvent();
        }
    }

    public void onRelease() {
    }

    public void onPause() {
        playing = false;
        if (isEnabled()) {
            // StatsHandler reports the pause one second later as "pa". onStop removes this
            // message, so a stop within that second reports only "end".
            handler.sendEmptyMessageDelayed(100002, 1000);
        }
    }


    public void onDefinitionChanged(String definition) {
        if (!isEnabled()) {
            return;
        }
        log("切换码率:" + definition);
        // Example: null then "720p" is a first value and only marks the state active, and "720p"
        // then "720p" also stays active. "720p" then "1080p" sets state 2, reports "tg" and sends
        // end progress to the tracker.
        boolean first = this.definition == null;
        boolean changed = !TextUtils.equals(this.definition, definition);
        setDefinition(definition);
        if (first || !changed) {
            setPlayState(stateActive);
        } else {
            setPlayState(2);
            playing = false;
            setEvent("tg");
            dispatchEvent();
            reportTotal();
        }
    }

    public void onSeek(long seconds) {
        if (!isEnabled()) {
            return;
        }
        log("开始seek");
        // Only a seek during play is reported, as "drag", with the target seconds carried in
        // bufferTime; the tick stops until the next onRenderStart.
        if (playing) {
            setEvent("drag");
            mainHandler.removeCallbacks(timer);
            setBufferTime(seconds);
            dispatchEvent();
        }
        allowBuffer = false;
        sendDelayedMessage(100001, Boolean.TRUE, 1000);
    }

    public void onSeekEnd() {
        log("seekEnd");
        allowBuffer = false;
        sendDelayedMessage(100001, Boolean.TRUE, 1000);
    }

    /**
     * Removing pending messages of the same type first makes repeated calls restart the delay
     * rather than stack: a seek at 0 ms and a seek end at 500 ms re-enable buffering at 1500 ms.
     */
    private void sendDelayedMessage(int type, Object data, long delay) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = data;
        handler.removeMessages(type);
        handler.sendMessageDelayed(msg, delay);
    }

    public void onBufferStart() {
        playing = false;
        if (!isEnabled() || !allowBuffer) {
            return;
        }
        setBufferStartTime(System.currentTimeMillis());
        log("缓冲开始");
        setEvent("block");
        dispatchEvent();
    }

    public void setEvent(String event) {
        this.event = event;
        for (PlaybackStats stats : subStats) {
            stats.event = event;
        }
    }

    public void onBufferEnd() {
        playing = true;
        if (!isEnabled()) {
            return;
        }
        // Only ends a block reported by onBufferStart; if another event such as "pa" or "time" was
        // set in between, no "eblock" is sent. The stall length in milliseconds goes into
        // playStartTime, e.g. a stall from 10000 to 12500 gives 2500.
        if (event == "block") {
            setPlayStartTime(System.currentTimeMillis() - bufferStartTime);
            log("缓冲结束");
            setEvent("eblock");
            dispatchEvent();
        }
    }


    public void onRenderStart() {
        if (!isEnabled()) {
            return;
        }
        log("开始渲染");
        // Latency is measured from the onSetUrl time, e.g. a URL set at 1000 and a first render at
        // 1800 give 800 ms. "play" is sent once per playback because resetTimes zeroes the latency
        // again.
        if (getFirstFrameLatency() == 0) {
            setFirstFrameLatency(System.currentTimeMillis() - getStartTime());
            setEvent("play");
            dispatchEvent();
        }
        mainHandler.removeCallbacks(timer);
        mainHandler.postDelayed(timer, 1000);
        reportProgress();
    }

    private void reportProgress() {
        // StatsProvider values are treated as milliseconds and turned into whole seconds, with
        // zero or negative values reported as 0; e.g. 65432 becomes 65. progress must be set
        // before this runs.
        long currentPosition = progress.getPosition() > 0 ? progress.getPosition() / 1000 : 0;
        long totalDuration = progress.getDuration() > 0 ? progress.getDuration() / 1000 : 0;
        reporter.onPlayStart(currentPosition, totalDuration);
    }

    private void reportTotal() {
        long currentPosition = progress.getPosition() > 0 ? progress.getPosition() / 1000 : 0;
        long totalDuration = progress.getDuration() > 0 ? progress.getDuration() / 1000 : 0;
        reporter.onPlayEnd(currentPosition, totalDuration);
    }

    public void onSetUrl() {
        if (!isEnabled()) {
            return;
        }
        log("设置播放地址");
        // This time is the base for first-frame latency in onRenderStart.
        setStartTime(System.currentTimeMillis());
        allowBuffer = false;
        sendDelayedMessage(100001, Boolean.TRUE, 1000);
    }

    public void onPlayComplete() {
        if (!isEnabled()) {
            return;
        }
        playing = false;
        log("播放完成");
        mainHandler.removeCallbacks(timer);
        // Two events go out in order, "end" then "finish". After that, end progress goes to the
        // tracker and the timestamps are cleared for a later playback.
        setEvent("end");
        dispatchEvent();
        setEvent("finish");
        dispatchEvent();
        reportTotal();
        resetTimes();
    }

    public void onStop() {
        log("stop");
        if (!isEnabled()) {
            return;
        }
        handler.removeMessages(100002);
        playing = false;
        setEvent("end");
        mainHandler.removeCallbacks(timer);
        dispatchEvent();
        reportTotal();
    }

    public void onPlayError(Bundle b) {
        if (!isEnabled()) {
            return;
        }
        log("播放失败");
        playing = false;
        notifyError(b);
        resetTimes();
    }

    public void onRequestError(Bundle b) {
        log("请求出错");
        if (!isEnabled()) {
            return;
        }
        playing = false;

        // A bundle without "stats_code" is ignored; b must not be null.
        int code = b.getInt("stats_code", -1);
        if (code != -1) {
            LeFeedBack.postPlayError(context, getErrorParams(b));
        }
    }


    /**
     * A stamp of 0 resets the load duration; any other stamp is taken as a start time in
     * milliseconds and measured up to now.
     */
    public void setLoadDuration(long stamp) {
        if (stamp == 0) {
            loadDuration = 0;
        } else {
            loadDuration = System.currentTimeMillis() - stamp;
        }
        for (PlaybackStats s : subStats) {
            s.loadDuration = loadDuration;
        }
    }

    /**
     * Always true, so every enabled check in this class passes.
     */
    private boolean isEnabled() {
        return true;
    }

    /**
     * Requires both uuid and vuid to be non-empty in extras; with no extras the result is false.
     */
    protected boolean hasValidIds() {
        if (extras != null) {
            String uuid = extras.getString("uuid", null);
            String vuid = extras.getString("vuid", null);
            if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(vuid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when extras hold a non-empty "actionId".
     */
    protected boolean hasActionId() {
        if (extras != null) {
            String actionId = extras.getString("actionId", null);
            return !TextUtils.isEmpty(actionId) && !TextUtils.isEmpty(actionId);
         }
        return false;
    }

    /**
     * True only when extras hold a non-empty "liveid"; this key is lower case, unlike "actionId".
     */
    protected boolean hasLiveId() {
        if (extras != null) {
            String liveId = extras.getString("liveid", null);
            return !TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(liveId);
        }
        return false;
    }

    public void setPageUrl(String url) {
        this.pageUrl = url;
        for (PlaybackStats s : subStats) {
            s.pageUrl = url;
        }
    }

    private void notifyStart() {
        if (listener != null) {
            listener.reportInit();
        }
        if (localCollector != null) {
            localCollector.reportInit();
        }
    }

    private void notifyError(Bundle b) {
        if (listener != null) {
            listener.reportError(b);
        }

    }

    /**
     * Does nothing, so log calls here and in StatsHandler produce no output.
     */
    void log(String msg) {

    }
    /**
     * Collectors read the shared event field, so setEvent must run before each call.
     */
    void dispatchEvent() {
        if (listener != null) {
            listener.reportEvent();
        }
        if (localCollector != null) {
            localCollector.reportEvent();
        }
    }
    public void setSequence(int seq) {
        this.sequence = seq;
        for (PlaybackStats s : subStats) {
            s.sequence = seq;
        }
    }

    public int getSequence() {
        return sequence;
    }
    private Map<String, String> getErrorParams(Bundle bundle) {
        Map<String, String> params = null;
        if (listener != null) {
            params = listener.buildLogParams(bundle);
        }
        return params;
    }

    public VideoHolder getVideo() {
        return video;
    }

    public ActionInfo getAction() {
        return action;
    }

    public LiveInfo getLive() {
        return live;
    }

    public long getFirstFrameLatency() {
        return firstFrameLatency;
    }

    public void setFirstFrameLatency(long firstFrameLatency) {
        this.firstFrameLatency = firstFrameLatency;
        for (PlaybackStats s : subStats) {
            s.firstFrameLatency = firstFrameLatency;
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        for (PlaybackStats s : subStats) {
            s.startTime = startTime;
        }
    }

    public void setPlayStartTime(long playStartTime) {
        this.playStartTime = playStartTime;
        for (PlaybackStats s : subStats) {
            s.playStartTime = playStartTime;
        }

    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
        for (PlaybackStats stats : subStats) {
            stats.refer = refer;
        }
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
        for (PlaybackStats stats : subStats) {
            stats.playDuration = playDuration;
        }
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        for (PlaybackStats stats : subStats) {
            stats.retryCount = retryCount;
        }
    }

    public long getBufferTime() {
        return bufferTime;
    }

    public void setBufferTime(long bufferTime) {
        this.bufferTime = bufferTime;
        for (PlaybackStats stats : subStats) {
            stats.bufferTime = bufferTime;
        }
    }

    /**
     * Clears the buffer start, play start, start time and first-frame latency in every collector,
     * so the next render measures a fresh latency.
     */
    private void resetTimes() {
        setBufferStartTime(0);
        setPlayStartTime(0);
        setStartTime(0);
        setFirstFrameLatency(0);
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        for (PlaybackStats stats : subStats) {
            stats.definition = definition;
        }
        this.definition = definition;
    }

    public String getPreviousDefinition() {
        return previousDefinition;
    }

    public void setPreviousDefinition(String previousDefinition) {
        for (PlaybackStats stats : subStats) {
            stats.previousDefinition = previousDefinition;
        }
        this.previousDefinition = previousDefinition;
    }

    public void setPlayState(int playState) {
        for (PlaybackStats stats : subStats) {
            stats.playState = playState;
        }
        this.playState = playState;
    }

    public void setBufferStartTime(long bufferStartTime) {
        this.bufferStartTime = bufferStartTime;
        for (PlaybackStats stats : subStats) {
            stats.bufferStartTime = bufferStartTime;
        }
    }
}
