/*
 * Specializes VodPlayer by overriding its two init hooks, so that the player uses the CP package's
 * VodMediaData and StatsData, each built from its context.
 */
package com.lecloud.cp.sdk.player.vod;

import android.content.Context;

import com.lecloud.cp.sdk.api.stats.impl.StatsData;
import com.lecloud.cp.sdk.api.md.impl.VodMediaData;
import com.lecloud.sdk.player.vod.VodPlayer;

public class CPVodPlayer extends VodPlayer{
    private static final long serialVersionUID = 1L;

    public CPVodPlayer(Context context) {
        super(context);
    }

    protected void initMediaData(){
        mediaData = new VodMediaData(context);
    }

    protected void initStatsData(){
        statsData = new StatsData(context);
    }
}
