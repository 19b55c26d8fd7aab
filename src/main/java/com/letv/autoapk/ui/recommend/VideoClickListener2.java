/*
 * Click listener bound to one video fixed at construction; each click plays that video through
 * CommonUtils.playVideo using the adapter's context.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;

import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.ui.player.CommonUtils;

class VideoClickListener2 implements View.OnClickListener {

    DisplayVideoInfo video;
    final BlockAdapter2 adapter;

    protected VideoClickListener2(BlockAdapter2 blockAdapter,DisplayVideoInfo video) {
    	adapter = blockAdapter;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
    	CommonUtils.playVideo(adapter.context, this.video);    	
    }

};
