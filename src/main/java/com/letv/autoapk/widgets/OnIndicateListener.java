/*
 * Callback that receives the tapped tab's view and its position.
 */
package com.letv.autoapk.widgets;

import android.view.View;

/**
 * Told which tab of a FragmentTabIndicator was tapped.
 */
public interface OnIndicateListener {
    void onTabSelected(View view, int index);
}
