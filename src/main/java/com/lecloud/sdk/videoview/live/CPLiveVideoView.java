/*
 * Live video view whose initPlayer hook assigns a CPLivePlayer built from the view's context.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;

import com.letv.android.client.cp.sdk.player.live.CPLivePlayer;

public class CPLiveVideoView extends LiveVideoView {

    public CPLiveVideoView(Context context) {
        super(context);
    }

    protected void initPlayer() {
        player = new CPLivePlayer(context);
    }
}
