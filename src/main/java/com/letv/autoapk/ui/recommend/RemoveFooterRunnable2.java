/*
 * Removes the fragment's footer from the underlying ListView when run. LoadMoreTask posts it to
 * the UI thread before loading the next page, and a null footer means nothing is removed.
 */
package com.letv.autoapk.ui.recommend;

import android.widget.ListView;

class RemoveFooterRunnable2 implements Runnable {
    final LoadMoreTask task;

    RemoveFooterRunnable2(LoadMoreTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.controller.holder.footerView != null) {
            ((ListView) this.task.controller.holder.listView.getRefreshableView()).removeFooterView(this.task.controller.holder.footerView);
        }
    }
}
