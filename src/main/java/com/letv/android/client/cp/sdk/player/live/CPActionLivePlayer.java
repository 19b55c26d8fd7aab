/*
 * A live player that keeps all of ActionLivePlayer's behaviour and changes only initMediaData, so
 * the player's mediaData is a CpMediaData built from its context.
 */
package com.letv.android.client.cp.sdk.player.live;

import android.content.Context;

import com.lecloud.sdk.player.live.ActionLivePlayer;
import com.letv.android.client.cp.sdk.api.md.mediadata.CpMediaData;

/**
 * 直播拉流播放器
 */
public class CPActionLivePlayer extends ActionLivePlayer {

	private static final long serialVersionUID = 1L;

	public CPActionLivePlayer(Context context) {
		super(context);
	}

	@Override
	protected void initMediaData() {
		mediaData = new CpMediaData(context);
	}

}
