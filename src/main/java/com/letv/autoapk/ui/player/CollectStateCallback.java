/*
 * Network callback for the collect-state request. On success it posts a CollectStateUpdater to the
 * UI thread, which reads the same results list the request filled. Failures are ignored, so the
 * icon keeps whatever it showed.
 */
package com.letv.autoapk.ui.player;

import java.util.ArrayList;

import com.letv.autoapk.base.net.NetCallback2;

class CollectStateCallback implements NetCallback2 {

    final ArrayList results;
    final ShareBarAdapter owner;

    CollectStateCallback(ShareBarAdapter owner, ArrayList results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void onFail(int errCode, String msg) {
    }

    @Override
    public void onSuccess(Object[] objects) {
        owner.activity.runOnUiThread(new CollectStateUpdater(this));
    }
}
