/*
 * Loads the next page of blocks for the fragment held by a PullRefreshListener2, then updates the
 * list with the result. doBackground first posts removal of the footer to the UI thread and then
 * calls loadNextPage. The result handler then rebuilds the blocks on success, ends the refresh
 * state in every case and puts a footer back.
 */
package com.letv.autoapk.ui.recommend;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.letv.autoapk.base.task.BaseAsyncTask;

class LoadMoreTask extends BaseAsyncTask {
    LoadMoreTask(final PullRefreshListener2 pullRefreshTaskController, final Fragment context) {
        super(context);
        this.controller = pullRefreshTaskController;
    }

    final PullRefreshListener2 controller;

    @Override
    protected void onResult(final Object result) {
        onLoadResult((Boolean) result);
    }

    @Override
    protected Object doBackground() {
        return this.fetchData();
    }

    protected Boolean fetchData() {
        // 先去掉已经添加的footer;
        controller.holder.getActivity().runOnUiThread(new RemoveFooterRunnable2(this));

        return controller.holder.loadNextPage();
    }

    protected void onLoadResult(final Boolean result) {
        super.onResult(result);
        if (result) {
            controller.holder.rebuildBlocks();
            controller.holder.listView.onRefreshComplete();
        } else if (controller.holder.pagination.getCurrentPage() + 1 > controller.holder.pagination.getTotalPages()) {
        	controller.holder.listView.onRefreshComplete();
        	controller.holder.listView.setMode(Mode.PULL_FROM_START);
        } else {
        	controller.holder.listView.onRefreshComplete();
        }
        // An existing footer is added back, undoing the removal posted in fetchData; if there is
        // none, the fragment creates the footer and sets up its search box.
        if(controller.holder.footerView != null){
        	ListView lv = (ListView) controller.holder.listView.getRefreshableView();
        	lv.addFooterView(controller.holder.footerView);
        }else{
        	controller.holder.addFooter();
            controller.holder.setupSearchBox();
        }
    }
}
