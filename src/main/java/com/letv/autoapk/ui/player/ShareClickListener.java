/*
 * Shares the video when a share platform is picked, passing the platform type with the share URL,
 * title, description and image URL of the DisplayVideoInfo given at construction to the share
 * activity.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.open.OnPlatformSelectedListener;
import com.letv.autoapk.open.OpenShareActivity;

class ShareClickListener implements OnPlatformSelectedListener {

    final CommentFragment player;
    final OpenShareActivity activity;
    final DisplayVideoInfo info;
    ShareClickListener(CommentFragment player, OpenShareActivity activity, DisplayVideoInfo info) {
        this.player = player;
        this.activity = activity;
        this.info = info;
    }
    
    @Override
    public void onPlatformSelected(int type) {
        activity.shareByType(type, info.getShareUrl(), info.getVideoTitle(),info.getVideoDesc(),info.getImageUrl());
        
    }

}
