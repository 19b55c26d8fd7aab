// Stand-in for the LeCloud SDK mobile-live player: a live player for an anchor's live.
package com.lecloud.sdk.player.live;

import android.content.Context;

public class MobileLivePlayer extends LivePlayer {
    private static final long serialVersionUID = 1L;

    public MobileLivePlayer(Context context) {
        super(context);
    }
}
