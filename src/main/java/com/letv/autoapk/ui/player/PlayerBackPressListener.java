/*
 * Decides whether the player consumes a back press. A shown overlay with no running animation is
 * dismissed by posting message 18. Otherwise the panel provider may handle the press, and
 * returning false lets the press go on.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.base.activity.BackPressListener;

class PlayerBackPressListener implements BackPressListener {
    final PlayerFragment fragment;

    PlayerBackPressListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean consumeBackPress() {
        // An overlay that is still animating is not dismissed here, and the decision falls through
        // to the panel provider.
        if (this.fragment.overlayView != null && this.fragment.overlayView.isShown() && this.fragment.overlayView.getAnimation() == null) {
            this.fragment.getHandler().sendEmptyMessage(18);
            return true;
        } else if (this.fragment.panelProvider == null || !this.fragment.panelProvider.handleBack(this.fragment.activity)) {
            return false;
        } else {
            return true;
        }
    }
}
