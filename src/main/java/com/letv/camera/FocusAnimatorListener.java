/*
 * Animator listener bound to one touch point. When the animation starts, it takes the indicator
 * view from the controller, positions it and shows it; on end or cancel it hides it, so an
 * interrupted animation leaves no indicator on screen.
 */
package com.letv.camera;

import android.animation.Animator;
import android.view.View;

/**
 * Shows the focus indicator centred on the touched point while the focus animation runs, and hides
 * it at the end.
 */
final class FocusAnimatorListener implements Animator.AnimatorListener {
    final CameraController controller;
    final float x;
    final float y;

    FocusAnimatorListener(CameraController controller, float x, float y) {
        this.controller = controller;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        View indicator = controller.focusIndicator;
        // Subtracting half the indicator's size centres it on the point: a 100-pixel-wide
        // indicator at x 300 is placed at 250.
        indicator.setX(x - indicator.getWidth() / 2f);
        indicator.setY(y - indicator.getHeight() / 2f);
        indicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.focusIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        controller.focusIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
