/*
 * Adds the given list to the user's collection through CollectionHelper in the background, then
 * updates the player's collect icon and shows a long toast. A status of 0 counts as success; any
 * other value counts as failure.
 */
package com.letv.autoapk.ui.player;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.task.BaseAsyncTask;

import java.util.List;

class LoadVideoListTask extends BaseAsyncTask {
    @Override
    protected void onResult(Object o) {
        onResult((Integer) o);
    }

    @Override
    protected Object doBackground() {
        return addToCollection();
    }

    final VideoPlayerFragment playerFragment;
    final CollectionHelper helper;
    final List list;

    LoadVideoListTask(VideoPlayerFragment playerFragment, Fragment fragment, CollectionHelper helper, List list) {
        super(fragment);
        this.playerFragment = playerFragment;
        this.helper = helper;
        this.list = list;
    }

    protected Integer addToCollection() {
        return helper.addCollection(playerFragment.activity, list);
    }


    protected void onResult(Integer result) {
        if (result == 0){
            playerFragment.activity.showToast(playerFragment.getStringSafe(R.string.collect_success), Toast.LENGTH_LONG);
            // Setting collectStatus to 1 keeps the detail in step with the icon, matching the
            // value ApplyFavouriteStateTask treats as collected. videoDetail must be non-null at
            // this point.
            playerFragment.videoDetail.collectStatus = 1;
            playerFragment.collectImage.setImageResource(R.drawable.collect);
        }else {
            playerFragment.collectImage.setImageResource(R.drawable.no_collect);
            playerFragment.activity.showToast(playerFragment.getStringSafe(R.string.collect_failed), Toast.LENGTH_LONG);
        }
        super.onResult(result);
    }
}
