// Stand-in for the LeCloud SDK VOD player: asks its media data for the play info (event 6000), then plays the URL of the chosen rate, after the video's pre-roll ad when it has one.
package com.lecloud.sdk.player.vod;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lecloud.sdk.api.ad.impl.AdContext;
import com.lecloud.sdk.api.ad.impl.LeTvAd;
import com.lecloud.sdk.api.ad.listener.AdListener;
import com.lecloud.sdk.api.md.IMediaDataListener;
import com.lecloud.sdk.api.md.IVodMediaData;
import com.lecloud.sdk.api.md.a.i;
import com.lecloud.sdk.api.stats.event.PlaybackStats;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.player.base.BaseMediaPlayer;

public class VodPlayer extends BaseMediaPlayer implements IMediaDataPlayer {
    private static final long serialVersionUID = 1L;

    protected transient Context context;
    protected transient IVodMediaData mediaData;
    private String lastRate;
    /** The pre-roll (LeTvAd, the AdController of the SDK): asked for before the first URL of each video. */
    private transient LeTvAd ad;
    private transient Handler adHandler = new Handler(Looper.getMainLooper());
    private transient Runnable adTick = new Runnable() {
        @Override
        public void run() {
            onAdSecond();
        }
    };
    private boolean adPending;
    private boolean adShowing;
    private boolean adPaused;
    private int adDuration;
    private String videoUrl;

    public VodPlayer(Context context) {
        this.context = context;
        initMediaData();
        initStatsData();
        if (mediaData != null) {
            mediaData.setMediaDataListener(new IMediaDataListener() {
                @Override
                public void onMediaDataEvent(int event, Bundle bundle) {
                    notifyEvent(event, bundle);
                }
            });
        }
    }

    /** Subclasses set mediaData here. */
    protected void initMediaData() {
    }

    /** The playback stats of this player's plays. */
    protected void initStatsData() {
        statsData = new PlaybackStats(context);
    }

    @Override
    public void setDataSource(Bundle params) {
        startStatsSession(params);
        stopAd();
        adPending = true;
        mediaData.setMediaDataParams(params);
        mediaData.requestVod();
    }

    @Override
    public void setDataSourceByRate(String vtype) {
        lastRate = vtype;
        statsDefinition(vtype);
        if (adPending) {
            adPending = false;
            requestAd(mediaData.findUrlByRate(vtype));
        } else if (ad != null) {
            // a rate picked while the pre-roll is asked for or plays follows it
            videoUrl = mediaData.findUrlByRate(vtype);
        } else {
            setDataSource(mediaData.findUrlByRate(vtype));
        }
    }

    /**
     * Asks the ad SDK for the video's pre-roll (init, then getAdData once the init task has run: AsyncTask runs
     * its tasks one after another); without the ad SDK's assets the video plays at once.
     */
    private void requestAd(String url) {
        videoUrl = url;
        AdContext adContext = new AdContext();
        adContext.setContext(context);
        adContext.setVid(mediaData.getVideoId());
        adContext.setVideoUrl(url);
        final LeTvAd request = ad = new LeTvAd(adContext);
        request.setAdListener(new AdListener() {
            @Override
            public void onAdEvent(int event, Bundle bundle) {
                onAdResult(request, bundle);
            }
        });
        try {
            Bundle version = new Bundle();
            version.putString("version_name", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            request.init(context, version);
        } catch (Exception e) {
            ad = null;
            setDataSource(url);
            return;
        }
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                adHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.getAdData(new Bundle());
                    }
                });
            }
        });
    }

    /** 7003 with status 80000: the ad plays (7005 first, the owner resets its player); any other answer plays the video. */
    private void onAdResult(LeTvAd request, Bundle bundle) {
        if (request != ad) {
            return;
        }
        if (bundle.getInt("status_code") != 80000) {
            ad = null;
            setDataSource(videoUrl);
            return;
        }
        notifyEvent(7005, null);
        ad = request;
        adShowing = true;
        adPaused = false;
        adDuration = bundle.getInt("adDuration");
        setDataSource(bundle.getString("adUrl"));
        adHandler.postDelayed(adTick, 1000);
    }

    /** Each second of the ad: its play time to the ad SDK, the time left to the owner (7007); at its end 7006 and the video. */
    private void onAdSecond() {
        int played = (int) ((getCurrentPosition() + 500) / 1000);
        ad.adTime(played);
        Bundle countdown = new Bundle();
        countdown.putInt("AdTime", adDuration - played);
        notifyEvent(7007, countdown);
        if (played < adDuration) {
            adHandler.postDelayed(adTick, 1000);
            return;
        }
        ad.onAdPlayComplete();
        endAd();
    }

    private void endAd() {
        stopAd();
        notifyEvent(7006, null);
        setDataSource(videoUrl);
    }

    /** A failing ad stream is reported to the ad SDK and the video plays at once. */
    @Override
    protected void notifyEvent(int state, Bundle bundle) {
        super.notifyEvent(state, bundle);
        if (state == 205 && adShowing) {
            ad.onAdLoadError();
            endAd();
        }
    }

    @Override
    public void start() {
        super.start();
        if (adShowing && adPaused && isPlaying()) {
            adPaused = false;
            ad.onAdResumed();
        }
    }

    @Override
    public void pause() {
        if (adShowing && isPlaying()) {
            adPaused = true;
            ad.onAdPaused();
        }
        super.pause();
    }

    @Override
    protected boolean playsSessionSource() {
        return !adShowing;
    }

    @Override
    public String getLastRate() {
        return lastRate;
    }

    /** Also drops the answer of a play-info request still running. */
    @Override
    public void stop() {
        if (mediaData instanceof i) {
            ((i) mediaData).cancel();
        }
        stopAd();
        super.stop();
    }

    /** Stopping or a new video drops the pre-roll (asked for or playing). */
    private void stopAd() {
        ad = null;
        adShowing = false;
        adHandler.removeCallbacks(adTick);
    }
}
