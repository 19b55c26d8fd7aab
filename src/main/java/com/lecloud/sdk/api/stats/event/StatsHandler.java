/*
 * Runs the delayed messages PlaybackStats posts: 100001 writes its Boolean payload into
 * allowBuffer, and 100002 dispatches a "pa" pause event. The handler uses the Looper of the thread
 * that constructs it.
 */
package com.lecloud.sdk.api.stats.event;

import android.os.Handler;
import android.os.Message;

class StatsHandler extends Handler {
    final PlaybackStats stats;

    StatsHandler(PlaybackStats s) {
        super();
        this.stats = s;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100001) {
            stats.allowBuffer = (Boolean) msg.obj;
            stats.log("允许buffer:" + stats.allowBuffer);
        }

        if (msg.what == 100002) {
            stats.log("pause");
            stats.setEvent("pa");
            stats.dispatchEvent();
        }

    }
}
