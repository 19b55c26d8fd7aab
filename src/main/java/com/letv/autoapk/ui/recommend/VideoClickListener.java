/*
 * Click listener that opens the video it was created with, through CommonUtils.openVideo and the
 * block adapter's activity.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;
import android.view.View.OnClickListener;

import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.ui.player.CommonUtils;

class VideoClickListener implements OnClickListener {
    final BlockAdapter adapter ;
    DisplayVideoInfo videoInfo ;

    protected VideoClickListener(BlockAdapter adapter,DisplayVideoInfo videoInfo){
        this.adapter = adapter ;
        this.videoInfo = videoInfo ;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openVideo(adapter.activity, videoInfo);//视频点击
    }

}
