/*
 * Passes every page event on to the caller's listener, if there is one. It also keeps the last
 * selected position so that, once scrolling stops, an edge position is swapped for the real page
 * it mirrors.
 */
package com.letv.autoapk.ui.channel;

import android.support.v4.view.ViewPager;

/**
 * 滑动索引监听
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    private int currentPosition;
    private ViewPager.OnPageChangeListener listener;
    final CycleViewPager cycleViewPager;

    public PageChangeListener(final CycleViewPager cycleViewPager, ViewPager.OnPageChangeListener listener) {
        this.cycleViewPager = cycleViewPager;
        this.listener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (this.listener != null) {
            this.listener.onPageScrollStateChanged(state);
        }
        // 0 is SCROLL_STATE_IDLE. With 3 real pages the count is 5, so stopping on 4 jumps to 1
        // and stopping on 0 jumps to 3, without animation.
        if (state == 0) {
            if (this.currentPosition == this.cycleViewPager.loopAdapter.getCount() - 1) {
                this.cycleViewPager.setCurrentItem(1, false);
            } else if (this.currentPosition == 0) {
                this.cycleViewPager.setCurrentItem(-2 + this.cycleViewPager.loopAdapter.getCount(), false);
            }
        }
    }

    @Override
    public void onPageScrolled(int currentPageIndex, float offset, int offsetPixels) {
        if (this.listener != null) {
            this.listener.onPageScrolled(currentPageIndex, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Recorded before forwarding, so the idle check in onPageScrollStateChanged sees the
        // latest page.
        this.currentPosition = position;
        if (this.listener != null) {
            this.listener.onPageSelected(position);
        }
    }
}
