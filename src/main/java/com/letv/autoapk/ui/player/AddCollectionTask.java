/*
 * Background task that adds the given collection records for a logged-in user and updates the
 * owning share bar: its icon, its cached collected flag, a toast and, on success, the hint
 * message. The code returned by CollectionHelper.addCollections flows from doBackground to
 * onSaved, where only 0 counts as success.
 */
package com.letv.autoapk.ui.player;

import android.widget.Toast;

import java.util.List;

import com.letv.autoapk.R;
import org.xutils.common.task.AbsTask;

class AddCollectionTask extends AbsTask {

    final ShareBarAdapter owner;
    final CollectionHelper helper;
    final List items;

    AddCollectionTask(ShareBarAdapter owner, CollectionHelper helper, List items) {
        this.owner = owner;
        this.helper = helper;
        this.items = items;
    }

    @Override
    protected Object doBackground() {
        return saveInBackground();
    }

    @Override
    protected void onSuccess(Object o) {
        onSaved((Integer) o);
    }

    protected Integer saveInBackground() {
        return CollectionHelper.addCollections(owner.activity, items);
    }

    protected void onSaved(Integer ret) {
        // A null or non-zero code counts as failure and resets the cached flag to 0, so the next
        // tap tries adding again.
        if (ret == null || ret != 0) {
            owner.collectState.collected = 0;
            owner.collectIcon.setImageResource(R.drawable.detail_not_collected);
            owner.activity.showToast(owner.activity.getString(R.string.collect_failed), Toast.LENGTH_LONG);
        } else {
            owner.activity.showToast(owner.activity.getString(R.string.collect_ok), Toast.LENGTH_LONG);
            owner.collectState.collected = 1;
            owner.collectIcon.setImageResource(R.drawable.detail_collected);
            owner.showCollectHint();
        }
    }

    @Override
    protected void onError(Throwable throwable, boolean b) {
        // On an exception the icon reverts to not collected, but collectState.collected keeps its
        // earlier value.
        owner.collectIcon.setImageResource(R.drawable.detail_not_collected);
        owner.activity.showToast(owner.activity.getString(R.string.collect_failed), Toast.LENGTH_LONG);
    }
}
