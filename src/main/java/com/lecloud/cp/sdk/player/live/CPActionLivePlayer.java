/*
 * Specializes ActionLivePlayer by overriding its two init hooks, so that the player uses the CP
 * package's StatsData and ActionLiveMediaData, each built from the player's context.
 */
package com.lecloud.cp.sdk.player.live;

import android.content.Context;

import com.lecloud.cp.sdk.api.stats.impl.StatsData;
import com.lecloud.cp.sdk.api.md.impl.ActionLiveMediaData;
import com.lecloud.sdk.player.live.ActionLivePlayer;

public class CPActionLivePlayer extends ActionLivePlayer {
    private static final long serialVersionUID = 1L;

    public CPActionLivePlayer(Context context) {
        super(context);
    }

    protected void initStatsData(){
        statsData = new StatsData(context);
    }

    protected void initMediaData(){
        mediaData = new ActionLiveMediaData(context);
    }
}
