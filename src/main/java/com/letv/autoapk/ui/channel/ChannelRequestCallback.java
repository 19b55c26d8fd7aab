/*
 * Marks the fragment's data as loaded and rebinds its header and grid through hideKeyboard, but
 * only when the request left at least one channel in the fragment's list; an empty result changes
 * nothing.
 */
package com.letv.autoapk.ui.channel;

import android.os.Handler;

import com.letv.autoapk.base.net.NetCallback;

class ChannelRequestCallback extends NetCallback {

    final ChannelFragment fragment;

    public ChannelRequestCallback(final ChannelFragment fragment, Handler paramHandler) {
        super(paramHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object[] objects) {
        if (fragment.channels.size() > 0) {
            this.fragment.dataLoaded = true;
            this.fragment.hideKeyboard();
        }
    }
}
