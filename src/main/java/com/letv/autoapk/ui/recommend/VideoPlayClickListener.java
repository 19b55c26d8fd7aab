/*
 * Opens the video it was created with, through CommonUtils.openVideo and the adapter's activity;
 * BlockTitleHolder attaches one to each video title.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;
import android.view.View.OnClickListener;

import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.ui.player.CommonUtils;

class VideoPlayClickListener implements OnClickListener {
    final BlockAdapter adapter ;
    DisplayVideoInfo videoInfo ;
    VideoPlayClickListener(BlockAdapter adapter,DisplayVideoInfo videoInfo){
        this.adapter = adapter ;
        this.videoInfo = videoInfo ;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openVideo(adapter.activity, videoInfo);
    }
}
