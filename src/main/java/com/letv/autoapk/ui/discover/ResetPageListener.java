/*
 * Refresh listener that moves the discover tab view back to page 0.
 */
package com.letv.autoapk.ui.discover;

import com.letv.autoapk.ui.discover.view.DiscoverTabView;

class ResetPageListener implements Refreshable {
    
    final DiscoverFragment2 fragment;
    final DiscoverTabView pageView;
    
    ResetPageListener(DiscoverFragment2 f, DiscoverTabView v) {
        fragment = f;
        pageView = v;
    }

    @Override
    public void onRefresh() {
        pageView.setCurrentItem(0, true, true, 300);
    }
    
}
