/*
 * Holds the image, title and description views of one search-style video item and fills them from
 * a single DisplayVideoInfo.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.widgets.NetImageView;

class VideoItemHolder2 {
    private NetImageView image;
    private TextView title;
    private TextView description;
    final BlockAdapter2 adapter;
    
    public VideoItemHolder2(BlockAdapter2 adapter, View view) {
    	this.adapter = adapter;
        image = (NetImageView) view
                .findViewById(R.id.search_videoitem_layout_videoicon);
        title = (TextView) view
                .findViewById(R.id.search_videoitem_layout_videotitle);
        description = (TextView) view
                .findViewById(R.id.search_videoitem_layout_videoinfo);
    }

    /**
     * Sets the 240-size placeholder as both default and error image before loadImage, so the slot
     * shows it while loading and if loading fails; title and description come straight from the
     * video.
     */
    public void bind(DisplayVideoInfo video) {    	
    	image.setDefaultImageResId(R.drawable.default_image_size240);
    	image.setErrorImageResId(R.drawable.default_image_size240);
        image.loadImage(video.getImageUrl(), adapter.context);
        title.setText(video.getVideoTitle());
        description.setText(video.getVideoDesc());
    }
    
}
