/*
 * Runs on the UI thread after a collect-state request succeeds. It takes the first VideoDetail in
 * the callback's results as the share bar's collectState, then shows the collected icon when the
 * flag is 1 and the not-collected icon otherwise.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.R;

class CollectStateUpdater implements Runnable {

    final CollectStateCallback callback;

    CollectStateUpdater(CollectStateCallback callback) {
        this.callback = callback;
    }

    public void run() {
        // An empty result list leaves collectState as it was, which may still be null.
        if (callback.results.size() > 0) {
            callback.owner.collectState = (VideoDetail) callback.results.get(0);
            if (callback.owner.collectState != null) {
                if (1 == callback.owner.collectState.collected) {
                    callback.owner.collectIcon.setImageResource(R.drawable.detail_collected);
                } else {
                    callback.owner.collectIcon.setImageResource(R.drawable.detail_not_collected);
                }
            }
        }
    }
}
