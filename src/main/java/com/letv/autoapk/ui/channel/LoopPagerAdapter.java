/*
 * Wraps a pager adapter for CycleViewPager, reporting two more pages than the inner adapter and
 * passing page creation, removal and view matching straight through.
 */
package com.letv.autoapk.ui.channel;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.logging.ErrorLogger;

class LoopPagerAdapter extends PagerAdapter {
    private PagerAdapter adapter;
    final CycleViewPager pager;
    public LoopPagerAdapter(final CycleViewPager cycleViewPager, PagerAdapter adapter) {
        this.pager = cycleViewPager;
        this.adapter = adapter;
        adapter.registerDataSetObserver(new AdapterDataObserver(this, cycleViewPager));
    }

    @Override
    public int getCount() {
        // An empty inner adapter stays at 0, so no edge pages appear; otherwise 3 real pages give
        // 5 positions, 0 to 4.
        return this.adapter.getCount() == 0 ? this.adapter.getCount() : this.adapter.getCount() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return this.adapter.isViewFromObject(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return this.adapter.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.adapter.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Compares the page's tagged DisplayVideoInfo with the current item at the tagged index in
        // VideoPagerAdapter's list. A null or different image URL returns POSITION_NONE (-2) so
        // the pager rebuilds the page, and a match returns POSITION_UNCHANGED (-1). Any failure,
        // such as a missing tag or an adapter of another type, is reported and treated as -2.
        try {
            View view = (View) object;
            DisplayVideoInfo template = (DisplayVideoInfo) view.getTag();
            int position = ((Integer) view.getTag(2131361796)).intValue();
            DisplayVideoInfo item = (DisplayVideoInfo) ((VideoPagerAdapter) this.adapter).getVideos().get(position);
            if (item.getImageUrl() == null || !item.getImageUrl().equals(template.getImageUrl())) {
                return -2;
            }
            return -1;
        } catch (Exception e) {
            ErrorLogger.reportException(e);
            return -2;
        }
    }
}
