/*
 * Action live video view whose initPlayer hook assigns a CPActionLivePlayer built from the view's
 * context.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;

import com.letv.android.client.cp.sdk.player.live.CPActionLivePlayer;

public class CPActionLiveVideoView extends ActionLiveVideoView {
    public CPActionLiveVideoView(Context context) {
        super(context);
    }

    protected void initPlayer() {
        player = new CPActionLivePlayer(context);
    }
}
