/*
 * Lets the player fragment absorb a back press: if the control view is shown and not animating, it
 * posts message 18 to the fragment's handler; otherwise it tries to leave full screen.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.base.activity.BackPressListener;

class BackPressHandler3
    implements BackPressListener
{
    final PlayerFragment4 fragment;

    BackPressHandler3(PlayerFragment4 playerFragment)
    {
        fragment = playerFragment;
    }

    @Override
    public boolean consumeBackPress()
    {
        boolean handled = true;
        if (fragment.controlView != null && fragment.controlView.isShown() && fragment.controlView.getAnimation() == null)
            fragment.getHandler().sendEmptyMessage(18);
        else
        if (fragment.screenHelper == null || !fragment.screenHelper.exitFullScreen(fragment.baseActivity))
            handled = false;
        return handled;
    }
}
