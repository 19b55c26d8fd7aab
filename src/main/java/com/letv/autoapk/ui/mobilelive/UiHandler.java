/*
 * Bound to the main looper, so its messages run on the UI thread whichever thread builds it.
 */
package com.letv.autoapk.ui.mobilelive;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main thread for the list screen.
 */
class UiHandler extends Handler {
    UiHandler() {
        super(Looper.getMainLooper());
    }
}
