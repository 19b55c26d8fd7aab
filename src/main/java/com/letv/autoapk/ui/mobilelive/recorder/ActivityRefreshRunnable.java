/*
 * Runnable that calls the recorder activity's refresh with false, so that refresh can be posted to
 * run later.
 */
package com.letv.autoapk.ui.mobilelive.recorder;

class ActivityRefreshRunnable implements Runnable {

    final RecorderActivity activity;

    ActivityRefreshRunnable(RecorderActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.refresh(false);
    }
}
