/*
 * Shares one video once the user picks a platform in the share dialog.
 */
package com.letv.autoapk.ui.discover;

import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.open.OnPlatformSelectedListener;
import com.letv.autoapk.open.OpenShareActivity;

class ShareItemListener implements OnPlatformSelectedListener {
    
    final DiscoverPagerAdapter adapter;
    final OpenShareActivity activity;
    final DisplayVideoInfo info;
    
    ShareItemListener(DiscoverPagerAdapter a, OpenShareActivity act, DisplayVideoInfo vid) {
        adapter = a;
        activity = act;
        info = vid;
    }

    @Override
    public void onPlatformSelected(int id) {
        // Passes the chosen platform id to the activity with the video's share URL, title,
        // description and image URL.
        activity.shareByType(id, info.getShareUrl(), info.getVideoTitle(), info.getVideoDesc(), info.getImageUrl());
    }
    
}
