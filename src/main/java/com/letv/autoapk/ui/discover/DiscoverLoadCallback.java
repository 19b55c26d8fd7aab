/*
 * Network callback for the first-page request. On success with a non-empty loadedItems, it marks
 * the fragment loaded, copies the items into the displayed list, reports success to the loading
 * view and redraws through hideKeyboard. An empty result changes nothing.
 */
package com.letv.autoapk.ui.discover;

import android.os.Handler;

import com.letv.autoapk.base.net.NetCallback;

class DiscoverLoadCallback extends NetCallback {

    final DiscoverFragment fragment;

    public DiscoverLoadCallback(DiscoverFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object[] obj) {
        if (fragment.loadedItems.size() > 0) {
            // Set before hideKeyboard because that method redraws only when hasLoaded is true.
            fragment.hasLoaded = true;
            fragment.items.clear();
            fragment.items.addAll(fragment.loadedItems);
            fragment.loadingView.setResult(true);
            fragment.hideKeyboard();
        }
    }
}
