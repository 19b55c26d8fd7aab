/*
 * Keeps everything the skinned UIActionLiveVideoView provides and changes only the initPlayer
 * hook, which creates the player from the view's context.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;

import com.letv.android.client.cp.sdk.player.live.CPActionLivePlayer;
import com.lecloud.skin.videoview.live.UIActionLiveVideoView;

/**
 * 直播VideoView封装，使用CPActionLivePlayer播放
 */
public class UICPActionLiveVideoView extends UIActionLiveVideoView{
    public UICPActionLiveVideoView(Context context) {
        super(context);
    }

    protected void initPlayer() {
        player = new CPActionLivePlayer(context);
    }
}
