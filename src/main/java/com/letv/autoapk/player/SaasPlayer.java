/*
 * A CPVodPlayer variant whose media data comes from SaasMediaData, so its lookups use the SaaS
 * video response.
 */
package com.letv.autoapk.player;

import android.content.Context;

import com.letv.android.client.cp.sdk.player.vod.CPVodPlayer;

public class SaasPlayer extends CPVodPlayer {
    private static final long serialVersionUID = -4523468131631419951L;

    public SaasPlayer(Context context) {
        super(context);
    }

    @Override
    protected void initMediaData() {
        mediaData = new SaasMediaData(context);
    }
}
