/*
 * OnTouchListener that forwards touches to a GestureDetector only while enabled, and turns a
 * single tap into handler messages. The Handler passed in is shared with the player, which decides
 * what messages 21 and 16 do.
 */
package com.letv.autoapk.ui.player;

import android.app.Activity;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch layer over the video: a tap toggles the controls (message 21) and re-arms their auto-hide
 * (message 16 after 4 s).
 */
class GestureTouchListener implements View.OnTouchListener {
    private final Handler handler;
    private final GestureDetector detector;
    /**
     * Starts false, so no tap reacts until setGestureEnabled(true) is called.
     */
    private boolean enabled;

    GestureTouchListener(Activity activity, View view, Handler handler) {
        this.handler = handler;
        detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouch return true, so the view keeps receiving
                // the later events the detector needs to recognise a tap.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                GestureTouchListener.this.handler.sendEmptyMessage(21);
                // Removing the pending hide first keeps a single timer. Taps at 0 s and 3 s hide
                // the controls at 7 s, not at 4 s.
                GestureTouchListener.this.handler.removeMessages(16);
                GestureTouchListener.this.handler.sendEmptyMessageDelayed(16, 4000L);
                return true;
            }
        });
    }

    void setGestureEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When disabled, events skip the detector and false is returned, so the touch is not
        // consumed here.
        return enabled && detector.onTouchEvent(event);
    }
}
