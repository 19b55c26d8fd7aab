/*
 * Updates a collection in doBackground, then changes the owning fragment's icon and toast to match
 * the result, and on success its config status too.
 */
package com.letv.autoapk.ui.player;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.BaseAsyncTask;

import java.util.List;

class RateCheckTask extends BaseAsyncTask<Integer> {
    final VideoPlayerFragment owner;
    final CollectionHelper helper;
    final List items;

    RateCheckTask(VideoPlayerFragment vpf, Fragment fragment, CollectionHelper helper, List items) {
        super(fragment);
        this.owner = vpf;
        this.helper = helper;
        this.items = items;
    }

    @Override
    protected void onResult(Integer result) {
        handleResult(result);
    }

    @Override
    protected Integer doBackground() {
        return queryStatus();
    }

    protected Integer queryStatus() {
        // Gives the helper the owner's toast and the item list; the integer it returns becomes the
        // result handled below.
        return helper.updateCollection(this.owner.toast, items);
    }

    protected void handleResult(Integer rt) {
        // 0 means success: one message, one icon, and the config status reset to 0. Any other
        // value shows the other icon and message and leaves the status alone. The Integer is
        // unboxed here, so a null result would throw.
        if (rt == 0) {
            this.owner.toast.showToast(this.owner.getString(2131165941), 1);
            this.owner.rateIcon.setImageResource(2130837835);
            this.owner.playerConfig.status = 0;
        } else {
            this.owner.rateIcon.setImageResource(2130837836);
            this.owner.toast.showToast(this.owner.getString(2131165940), 1);
        }
        // The base onResult runs only after the fragment's views are updated.
        super.onResult(rt);
    }
}
