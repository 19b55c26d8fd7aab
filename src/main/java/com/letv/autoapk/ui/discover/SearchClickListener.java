/*
 * Opens search from the discover screen's activity when the title-bar right icon is tapped.
 */
package com.letv.autoapk.ui.discover;

import com.letv.autoapk.base.fragment.ActionListener;
import com.letv.autoapk.ui.search.SearchLauncher;

class SearchClickListener implements ActionListener {
    
    final DiscoverFragment2 discoverFragment;
    
    SearchClickListener(DiscoverFragment2 f) {
        discoverFragment = f;
    }

    @Override
    public void onRightClick() {
        SearchLauncher.launch(discoverFragment.baseActivity);
    }
}
