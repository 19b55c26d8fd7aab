// Stand-in for the LeCloud SDK VOD player: asks its media data for the play info (event 6000), then plays the URL of the chosen rate.
package com.lecloud.sdk.player.vod;

import android.content.Context;
import android.os.Bundle;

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
        mediaData.setMediaDataParams(params);
        mediaData.requestVod();
    }

    @Override
    public void setDataSourceByRate(String vtype) {
        lastRate = vtype;
        statsDefinition(vtype);
        setDataSource(mediaData.findUrlByRate(vtype));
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
        super.stop();
    }
}
