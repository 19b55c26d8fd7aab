/*
 * Handles the reply to a favourite-state request whose output is the shared items list. On success
 * it posts ApplyFavouriteStateTask to the UI thread and ignores arr.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.base.net.NetCallback2;

import java.util.ArrayList;

class LoadFavouriteCallback implements NetCallback2{
    final VideoPlayerFragment playerFragment;
    final ArrayList items;

    LoadFavouriteCallback(VideoPlayerFragment playerFragment, ArrayList items) {
        this.playerFragment = playerFragment;
        this.items = items;
    }

    @Override
    public void onSuccess(Object[] arr) {
        playerFragment.activity.runOnUiThread(new ApplyFavouriteStateTask(this));
    }

    @Override
    public void onFailure(int i, String s) {

    }
}
