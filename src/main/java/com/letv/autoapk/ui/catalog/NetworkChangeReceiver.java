/*
 * Watches connectivity broadcasts for a LivePlayFragment and asks it to load again once the
 * network is available while it shows no content.
 */
package com.letv.autoapk.ui.catalog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.letv.autoapk.utils.SystemUtils;

/**
 * Loads the program list again when the network comes back and the list is still empty.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    final LivePlayFragment fragment;

    NetworkChangeReceiver(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with other actions are ignored, and a fragment already showing content is
        // left alone.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && SystemUtils.isNetworkAvailable(context) && !fragment.shouldShowContent()) {
            fragment.startTask();
        }
    }
}
