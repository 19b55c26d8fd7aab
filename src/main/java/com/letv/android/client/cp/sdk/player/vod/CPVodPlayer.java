/*
 * A VodPlayer whose only change is initMediaData: it sets the player's mediaData to a CpVodMedia
 * built from its context.
 */
package com.letv.android.client.cp.sdk.player.vod;

import android.content.Context;

import com.lecloud.sdk.player.vod.VodPlayer;
import com.letv.android.client.cp.sdk.api.md.mediadata.CpVodMedia;

public class CPVodPlayer extends VodPlayer {

	private static final long serialVersionUID = 1L;

	public CPVodPlayer(Context context) {
		super(context);
	}

	@Override
	protected void initMediaData() {
		mediaData = new CpVodMedia(context);
	}
	
}
