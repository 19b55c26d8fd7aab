/*
 * Handles the player's back button and purchase buttons. Back leaves full screen when the screen
 * helper can, and otherwise finishes the activity. The buy buttons either launch LoginLauncher
 * with itemId when useBoss is set, or navigate to itemId through the app navigator.
 */
package com.letv.autoapk.ui.player;

import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.boss.LoginLauncher;
import com.letv.autoapk.context.MyApplication;

class PlayerClickListener2
    implements android.view.View.OnClickListener
{
    final PlayerFragment4 fragment;
    boolean useBoss;
    int itemId;
    /**
     * Passed to navigate only for vod_buy_vip and vod_buy_album.
     */
    boolean replaceCurrent;

    public PlayerClickListener2(PlayerFragment4 playerFragment, boolean useBossFlag, int id, boolean replaceCurrentFlag)
    {
        fragment = playerFragment;
        useBoss = useBossFlag;
        itemId = id;
        replaceCurrent = replaceCurrentFlag;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        // Unlisted ids return at once; only vod_buy_more falls through to the code after the
        // switch.
        default:
            return;

        case R.id.vod_back: 
            if (fragment.screenHelper == null)
            {
                fragment.baseActivity.finish();
                return;
            }
            if (!fragment.screenHelper.exitFullScreen(fragment.baseActivity))
                fragment.baseActivity.finish();
            return;

        case R.id.vod_buy: 
            // vod_buy always launches login, whatever useBoss holds.
            LoginLauncher.launch(fragment.baseActivity, itemId, true);
            return;

        case R.id.vod_buy_vip: 
            if (useBoss)
            {
                LoginLauncher.launch(fragment.baseActivity, itemId, true);
                return;
            } else
            {
                MyApplication.getInstance().getNavigator().navigate(itemId, replaceCurrent);
                return;
            }

        case R.id.vod_buy_album: 
            if (useBoss)
            {
                LoginLauncher.launch(fragment.baseActivity, itemId, true);
                return;
            } else
            {
                MyApplication.getInstance().getNavigator().navigate(itemId, replaceCurrent);
                return;
            }

        case R.id.vod_buy_more: 
            break;
        }
        // Reached only from vod_buy_more; unlike the other buy buttons it always passes true to
        // navigate instead of replaceCurrent.
        if (useBoss)
        {
            LoginLauncher.launch(fragment.baseActivity, itemId, true);
            return;
        } else
        {
            MyApplication.getInstance().getNavigator().navigate(itemId, true);
            return;
        }
    }
}
