// Stand-in for the LeCloud SDK action-live view: a live view over an action-live player (setDataSource with "actionId", then setDataSourceByLiveId per camera).
package com.lecloud.sdk.videoview.live;

import android.content.Context;

import com.lecloud.sdk.player.live.ActionLivePlayer;

public class ActionLiveVideoView extends LiveVideoView {
    public ActionLiveVideoView(Context context) {
        super(context);
    }

    @Override
    protected void initPlayer() {
        player = new ActionLivePlayer(context);
    }
}
