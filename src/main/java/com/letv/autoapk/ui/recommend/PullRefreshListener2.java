/*
 * Connects the list's pull gestures to background work: pulling down starts a refresh task and
 * pulling up starts a load-more task. Both tasks get this listener and the fragment, and each
 * gesture creates a new task.
 */
package com.letv.autoapk.ui.recommend;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class PullRefreshListener2 implements OnRefreshListener2<ListView> {
    final RecommendBlockFragment holder ;
    PullRefreshListener2(RecommendBlockFragment holder){
        this.holder = holder ;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        new PullRefreshTask(PullRefreshListener2.this,holder).start2();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        new LoadMoreTask(PullRefreshListener2.this,holder).start2();
    }
}
