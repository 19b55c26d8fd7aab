/*
 * Holds one video and, on each click, passes it with the adapter's context to
 * CommonUtils.playVideo, the same action as VideoClickListener2.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;

import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.ui.player.CommonUtils;

class VideoPlayClickListener2 implements View.OnClickListener {

	DisplayVideoInfo video;
    final BlockAdapter2 adapter;

	VideoPlayClickListener2(BlockAdapter2 blockAdapter, DisplayVideoInfo video) {
    	adapter = blockAdapter;
		this.video = video;
	}
	
	@Override
	public void onClick(View v) {
		CommonUtils.playVideo(adapter.context, this.video);
	}

}
