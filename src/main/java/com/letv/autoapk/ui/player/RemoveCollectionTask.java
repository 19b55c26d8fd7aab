/*
 * Background task that removes the given collection records for a logged-in user through
 * CollectionHelper.removeCollections and updates the owning share bar. A result of 0 with a
 * non-null helper counts as success: the icon shows not collected, the flag becomes 0, and a toast
 * and the hint message follow. Any other result restores the collected icon and sets the flag to
 * 1.
 */
package com.letv.autoapk.ui.player;

import android.widget.Toast;

import java.util.List;

import com.letv.autoapk.R;
import org.xutils.common.task.AbsTask;

class RemoveCollectionTask extends AbsTask {

    final ShareBarAdapter owner;
    final CollectionHelper helper;
    final List items;

    RemoveCollectionTask(ShareBarAdapter owner, CollectionHelper helper, List items) {
        this.owner = owner;
        this.helper = helper;
        this.items = items;
    }

    @Override
    protected Object doBackground() {
        return removeInBackground();
    }

    @Override
    protected void onSuccess(Object o) {
        onRemoved((Integer) o);
    }

    protected Integer removeInBackground() {
        return CollectionHelper.removeCollections(owner.activity, items);
    }

    protected void onRemoved(Integer ret) {
        if (helper != null && ret == 0) {
            owner.activity.showToast(owner.activity.getString(R.string.delete_ok), Toast.LENGTH_LONG);
            owner.collectIcon.setImageResource(R.drawable.detail_not_collected);
            owner.collectState.collected = 0;
            owner.showCollectHint();
        } else {
            owner.collectState.collected = 1;
            owner.collectIcon.setImageResource(R.drawable.detail_collected);
            owner.activity.showToast(owner.activity.getString(R.string.delete_failed), Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onError(Throwable throwable, boolean b) {
        // On an exception the icon goes back to collected and the cached flag is left unchanged.
        owner.collectIcon.setImageResource(R.drawable.detail_collected);
        owner.activity.showToast(owner.activity.getString(R.string.delete_failed), Toast.LENGTH_LONG);
    }
}
