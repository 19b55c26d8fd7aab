/*
 * Keeps everything the skinned UILiveVideoView provides and changes only the initPlayer hook,
 * which builds the player from the view's context.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;

import com.letv.android.client.cp.sdk.player.live.CPLivePlayer;
import com.lecloud.skin.videoview.live.UILiveVideoView;

/**
 * 直播VideoView封装，使用CPLivePlayer播放
 */
public class UICPLiveVideoView extends UILiveVideoView {

	public UICPLiveVideoView(Context context) {
		super(context);
	}

	protected void initPlayer() {
		player = new CPLivePlayer(context);
	}
}
