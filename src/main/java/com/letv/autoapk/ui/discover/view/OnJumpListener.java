/*
 * Callback that PullToRefreshBase calls instead of onPullDown when a pull down is released past
 * the jump distance.
 */
package com.letv.autoapk.ui.discover.view;

import android.view.View;

/**
 * Told when a pull down at the top goes past the jump distance (leave the list for the page above).
 */
public interface OnJumpListener<T extends View> {
    void onJump(PullToRefreshBase<T> refreshView);
}
