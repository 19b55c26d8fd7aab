/*
 * Dialog button listener that hands the retry straight to the fragment's refreshData, the same
 * path a pull down takes.
 */
package com.letv.autoapk.ui.mobilelive;

import android.content.DialogInterface;

/**
 * "Retry now" of the failed-load message: loads page 1 again.
 */
class MessagePositiveListener implements DialogInterface.OnClickListener {
    final LiveListFragment fragment;

    MessagePositiveListener(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.refreshData();
    }
}
