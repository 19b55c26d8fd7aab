/*
 * Receives the platform picked in the share dialog and passes it, with the record's description,
 * version, path and category, to the activity's shareByType.
 */
package com.letv.autoapk.ui.catalog;

import com.letv.autoapk.open.OnPlatformSelectedListener;
import com.letv.autoapk.open.OpenShareActivity;

class ShareItemCallback implements OnPlatformSelectedListener {
    final LivePlayFragment fragment;
    final OpenShareActivity activity;
    /**
     * The record taken from the share icon's tag when the dialog was opened.
     */
    final RecordDetail item;

    ShareItemCallback(LivePlayFragment fragment, OpenShareActivity activity, RecordDetail item) {
        this.fragment = fragment;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onPlatformSelected(int platform) {
        this.activity.shareByType(platform, this.item.getDescription(), this.item.getVersion(), this.item.getPath(), this.item.getCategory());
    }
}
