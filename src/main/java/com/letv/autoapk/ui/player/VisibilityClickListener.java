/*
 * Click listener that calls the fragment's updateBuyState with the flag fixed at construction, so
 * each instance always passes the same value.
 */
package com.letv.autoapk.ui.player;

import android.view.View;

class VisibilityClickListener
    implements android.view.View.OnClickListener
{
    final PlayerFragment4 fragment;
    final boolean visible;

    VisibilityClickListener(PlayerFragment4 playerFragment, boolean visibleFlag)
    {
        fragment = playerFragment;
        visible = visibleFlag;
    }

    @Override
    public void onClick(View view)
    {
        fragment.updateBuyState(visible);
    }
}
