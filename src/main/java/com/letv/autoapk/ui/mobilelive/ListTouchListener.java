/*
 * Tracks vertical drags on the list against the fragment's shared lastY and translationY, and asks
 * the fragment to slide the retry button away or back.
 */
package com.letv.autoapk.ui.mobilelive;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the retry button while the list is dragged up by more than the given distance and brings it
 * back when it is dragged down as far.
 */
class ListTouchListener implements View.OnTouchListener {
    final LiveListFragment fragment;
    final int flingLength;

    ListTouchListener(LiveListFragment fragment, int flingLength) {
        this.fragment = fragment;
        this.flingLength = flingLength;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            fragment.lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - fragment.lastY;
            // With flingLength 50, a touch down at y 300 and a move to 240 give dy -60, so the
            // shown button (translationY 0) is animated from 0 to 50. lastY then becomes 240, so
            // bringing it back takes another 50 pixels the other way.
            if (dy < -flingLength && fragment.translationY == 0) {
                fragment.animateButton(0, flingLength);
                fragment.lastY = event.getY();
            } else if (dy > flingLength && fragment.translationY != 0) {
                fragment.animateButton(fragment.translationY, 0);
                fragment.lastY = event.getY();
            }
        }
        // Not consuming the event lets the list keep scrolling under the drag.
        return false;
    }
}
