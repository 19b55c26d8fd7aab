/*
 * Listens for the pull-to-refresh list reaching its last item, for a RecommendBlockFragment;
 * onLastItemVisible takes no action.
 */
package com.letv.autoapk.ui.recommend;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class LastItemListener2 implements OnLastItemVisibleListener {
    final RecommendBlockFragment fragment;

    LastItemListener2(RecommendBlockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
    }
}
