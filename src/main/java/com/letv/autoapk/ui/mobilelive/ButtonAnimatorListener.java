/*
 * Writes the target translation into the LiveListFragment's translationY field when the slide
 * animation ends.
 */
package com.letv.autoapk.ui.mobilelive;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;

/**
 * Keeps the retry button's end position once its slide is over.
 */
class ButtonAnimatorListener extends AnimatorListenerAdapter {
    final LiveListFragment fragment;
    final float to;

    ButtonAnimatorListener(LiveListFragment fragment, float to) {
        this.fragment = fragment;
        this.to = to;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so the field takes the target value
        // even if the slide stopped short.
        fragment.translationY = to;
    }
}
