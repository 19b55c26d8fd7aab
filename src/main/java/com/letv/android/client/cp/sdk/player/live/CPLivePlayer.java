/*
 * A LivePlayer whose only change is initMediaData: it sets the player's mediaData to a
 * CpMediaDataLite built from its context, and LivePlayer supplies everything else.
 */
package com.letv.android.client.cp.sdk.player.live;

import android.content.Context;

import com.lecloud.sdk.player.live.LivePlayer;
import com.letv.android.client.cp.sdk.api.md.mediadata.CpMediaDataLite;

/**
 * 直播收流播放器
 */
public class CPLivePlayer extends LivePlayer {

	private static final long serialVersionUID = 1L;

	public CPLivePlayer(Context context) {
		super(context);
	}

	@Override
	protected void initMediaData() {
		mediaData = new CpMediaDataLite(context);
	}

}
