// Stand-in for the LeCloud SDK live player: asks its live media data for the play info (event 6001), gets the play node of the chosen rate's stream (NodeInfoRequest; failure: event 6002) and plays it; a time-shift seek replays the last two hours.
package com.lecloud.sdk.player.live;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lecloud.sdk.api.md.IMediaDataListener;
import com.lecloud.sdk.api.md.a.f;
import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.api.md.entity.live.NodeInfoList;
import com.lecloud.sdk.api.md.request.NodeInfoRequest;
import com.lecloud.sdk.api.stats.event.PlaybackStats;
import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.player.IMediaDataLivePlayer;
import com.lecloud.sdk.player.base.BaseMediaPlayer;

public class LivePlayer extends BaseMediaPlayer implements IMediaDataLivePlayer {
    private static final long serialVersionUID = 1L;
    private static final long TIME_SHIFT_WINDOW = 7200 * 1000L;

    protected transient Context context;
    protected transient f mediaData;
    private LiveInfo liveInfo;
    private String lastRate;
    private long playStart;
    private long playedFrom;
    private transient ItimeShiftListener timeShiftListener;
    private final transient Handler handler = new Handler(Looper.getMainLooper());
    private final transient Runnable timeShiftTick = new Runnable() {
        @Override
        public void run() {
            if (timeShiftListener != null && isPlaying()) {
                long now = System.currentTimeMillis();
                // (now, play position, start of the window): the order the players' time-shift listeners read
                timeShiftListener.onChange(now, Math.min(now, playedFrom + getCurrentPosition()), now - TIME_SHIFT_WINDOW);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public LivePlayer(Context context) {
        this.context = context;
        initMediaData();
        initStatsData();
        mediaData.setMediaDataListener(new IMediaDataListener() {
            @Override
            public void onMediaDataEvent(int event, Bundle bundle) {
                if (event == 6001 && bundle.getInt("status_code") == 600001) {
                    liveInfo = bundle.getParcelable("data");
                }
                notifyEvent(event, bundle);
            }
        });
    }

    protected void initMediaData() {
        mediaData = new f(context);
    }

    /** The playback stats of this player's plays. */
    protected void initStatsData() {
        statsData = new PlaybackStats(context);
    }

    @Override
    public void setDataSource(Bundle params) {
        startStatsSession(params);
        mediaData.setMediaDataParams(params);
        mediaData.requestLive();
    }

    @Override
    public void setDataSourceByLiveId(String liveId) {
        mediaData.setLiveId(liveId);
    }

    @Override
    public void setDataSourceByRate(String vtype) {
        lastRate = vtype;
        statsDefinition(vtype);
        playedFrom = System.currentTimeMillis();
        playStart = 0;
        playStream(liveInfo == null ? null : liveInfo.getStreamUrlByVtype(vtype));
    }

    /** Plays the first node of the stream URL; 6002 (status_code 600003 for HTTP 403, else 600004) if there is none. */
    private void playStream(String streamUrl) {
        if (streamUrl == null) {
            setDataSource((String) null);
            return;
        }
        NodeInfoRequest request = new NodeInfoRequest();
        request.setUrl(streamUrl);
        request.setContext(context);
        request.setOnResultListener(new HttpRequest.OnResultListener() {
            @Override
            public void OnRequestResult(HttpRequest request, Object result) {
                if (result != null && !((NodeInfoList) result).getLocations().isEmpty()) {
                    setDataSource(((NodeInfoList) result).getLocations().get(0));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("status_code", request.getStatusCode() == 403 ? 600003 : 600004);
                    bundle.putInt("http_code", request.getStatusCode());
                    notifyEvent(6002, bundle);
                }
            }
        });
        request.executeOnPoolExecutor();
    }

    @Override
    public String getLastRate() {
        return lastRate;
    }

    /** Plays the stream from the given time (ms since the epoch) of the last two hours. */
    @Override
    public void seekTimeShift(long timeStamp) {
        String url = liveInfo == null ? null : liveInfo.getStreamUrlByVtype(lastRate);
        if (url == null) {
            return;
        }
        playStart = timeStamp;
        playedFrom = timeStamp;
        long back = (System.currentTimeMillis() - timeStamp) / 1000;
        playStream(url + (url.contains("?") ? "&" : "?") + "timeshift=-" + back);
    }

    public long getTimeShiftStart() {
        return playStart;
    }

    @Override
    public void setTimeShiftListener(ItimeShiftListener listener) {
        timeShiftListener = listener;
        handler.removeCallbacks(timeShiftTick);
        if (listener != null) {
            handler.postDelayed(timeShiftTick, 1000);
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacks(timeShiftTick);
        super.stop();
    }
}
