/*
 * Listens to the discover tab view and hooks up refresh on the second page.
 */
package com.letv.autoapk.ui.discover;

import android.support.v4.view.ViewPager;

import com.letv.autoapk.ui.discover.view.DiscoverTabView;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final DiscoverFragment2 fragment;
    final DiscoverTabView pageView;
    final Refreshable resetListener;

    PageChangeListener(DiscoverFragment2 f, DiscoverTabView v, Refreshable r) {
        fragment = f;
        pageView = v;
        resetListener = r;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only position 1 is handled. When that page is a DiscoverFragment, it receives the reset
        // listener, so its refresh returns the tab view to page 0.
        if (position == 1) {
            Object f = pageView.getItem(position);
            if (f instanceof DiscoverFragment) {
                DiscoverFragment df = (DiscoverFragment) f;
                df.setListener(resetListener);
            }
        }
    }

}
