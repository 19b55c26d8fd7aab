/*
 * Called by PullToRefreshBase on release of a pull; after either call, no new pull starts until
 * onRefreshComplete.
 */
package com.letv.autoapk.ui.discover.view;

import android.view.View;

/**
 * Told when the user pulls the list down at its top (reload) or up at its end (next page).
 */
public interface OnRefreshListener2<T extends View> {
    void onPullDown(PullToRefreshBase<T> refreshView);

    void onPullUp(PullToRefreshBase<T> refreshView);
}
