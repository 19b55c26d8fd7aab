package com.letv.autoapk.ui.discover;

import android.os.Handler;

import com.letv.autoapk.base.net.NetCallback;

/**
 * Network callback for the top discover data.
 */
class TopDataHandler extends NetCallback {

    final DiscoverTopFragment topFragment;

    public TopDataHandler(DiscoverTopFragment f, Handler handler) {
        super(handler);
        topFragment = f;
    }

    @Override
    public void onSuccess(Object[] results) {
        // Empty results leave loaded false and change nothing else. Otherwise it marks the
        // fragment loaded, reports success to the loading view, and refreshes the pager.
        if (topFragment.items.size() > 0) {
            topFragment.loaded = true;
            topFragment.loadingView.setResult(true);
            topFragment.hideKeyboard();
        }
    }
    
}
