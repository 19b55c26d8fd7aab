// Stand-in for the LeCloud SDK action-live player: asks its media data for the action (event 6003); each camera then plays as a live by its live id.
package com.lecloud.sdk.player.live;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.a.a;

public class ActionLivePlayer extends LivePlayer {
    private static final long serialVersionUID = 1L;

    public ActionLivePlayer(Context context) {
        super(context);
    }

    @Override
    protected void initMediaData() {
        mediaData = new a(context);
    }

    /** Params: "actionId", "businessline"; the live of a camera follows with setDataSourceByLiveId. */
    @Override
    public void setDataSource(Bundle params) {
        startStatsSession(params);
        mediaData.setMediaDataParams(params);
        ((a) mediaData).requestAction();
    }
}
