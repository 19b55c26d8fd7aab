/*
 * Forwards every message posted to this handler to the owning BaseActivity2's handleMessage, so
 * message handling lives in the activity.
 */
package com.letv.autoapk.base.activity;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {

    final BaseActivity2 activity;

    ActivityHandler(BaseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
