/*
 * Forwards change and invalidation events from the wrapped pager adapter to LoopPagerAdapter, so
 * the looping pager recounts its pages, including the two extra edge positions, whenever the inner
 * data changes.
 */
package com.letv.autoapk.ui.channel;

import android.database.DataSetObserver;

/**
 * 监听数据变化
 */
class AdapterDataObserver extends DataSetObserver {

    final LoopPagerAdapter loopAdapter;
    final CycleViewPager pager;

    AdapterDataObserver(final LoopPagerAdapter loopAdapter, final CycleViewPager cycleViewPager) {
        this.loopAdapter = loopAdapter;
        this.pager = cycleViewPager;
    }


    @Override
    public void onChanged() {
        this.loopAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        this.loopAdapter.notifyDataSetChanged();
    }
}
