/*
 * A single-method interface through which ad events arrive as Android Messages.
 */
package com.letv.ads.client;

import android.os.Message;

/**
 * Event sink of the ad plugin: the player side hands it ad events (what = ADEventConstant codes).
 */
public interface ADEventListener {
    boolean onADEvent(Message msg);
}
