/*
 * Forwards change and invalidation events from the observed data to a CyclePagerAdapter by calling
 * its notifyDataSetChanged, so the pager rebuilds its pages when that data changes.
 */
package com.letv.autoapk.ui.recommend;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {
    PagerDataObserver(CyclePagerAdapter adapter, CycleViewPager pager) {
        this.adapter = adapter;
        this.pager = pager;
    }

    final CyclePagerAdapter adapter;
    final CycleViewPager pager;
    
    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.notifyDataSetChanged();
    }
}
