/*
 * Specializes LivePlayer by overriding its two init hooks, so that the player uses the CP
 * package's StatsData and LiveMediaData, each built from its context.
 */
package com.lecloud.cp.sdk.player.live;

import android.content.Context;

import com.lecloud.cp.sdk.api.stats.impl.StatsData;
import com.lecloud.cp.sdk.api.md.impl.LiveMediaData;
import com.lecloud.sdk.player.live.LivePlayer;

public class CPLivePlayer extends LivePlayer {
    private static final long serialVersionUID = 1L;

    public CPLivePlayer(Context context) {
        super(context);
    }

    protected void initStatsData(){
        statsData = new StatsData(context);
    }

    protected void initMediaData(){
        mediaData = new LiveMediaData(context);
    }
}
