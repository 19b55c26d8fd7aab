/*
 * Receives the platform chosen in the share dialog opened from a discover row. It passes that
 * platform, with the video's share URL, title, description and image URL, to the activity's
 * shareByType.
 */
package com.letv.autoapk.ui.discover;

import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.open.OnPlatformSelectedListener;
import com.letv.autoapk.open.OpenShareActivity;

class ShareCallback implements OnPlatformSelectedListener {
    final DiscoverAdapter adapter;
    final OpenShareActivity activity;
    final DisplayVideoInfo info;

    ShareCallback(DiscoverAdapter adapter, OpenShareActivity activity, DisplayVideoInfo info) {
        this.adapter = adapter;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onPlatformSelected(int type) {
        // The platform type from the dialog is passed through unchanged.
        activity.shareByType(type, info.getShareUrl(), info.getVideoTitle(), info.getVideoDesc(), info.getImageUrl());
    }
}
