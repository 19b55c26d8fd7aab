/*
 * Binds a one-video list row: the constructor finds the image, title and description views, and
 * bind passes them as a single view group to the adapter's bindVideos together with the row's
 * video list.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.widgets.NetImageView;

class SingleBlockHolder {
    private NetImageView image;
    private TextView title;
    private TextView subtitle;
    final BlockAdapter2 adapter;
    
    protected SingleBlockHolder(BlockAdapter2 adapter, View view) {
    	this.adapter = adapter;
        image = (NetImageView) view
                .findViewById(R.id.drawer_recommend_label_image1);
        title = (TextView) view
                .findViewById(R.id.drawer_recommend_label_title1);
        subtitle = (TextView) view
                .findViewById(R.id.drawer_recommend_label_description);
    }
    
    /**
     * Placeholders are set before bindVideos, so the 240-size image is both the default and the
     * error image.
     */
    public void bind(DisplayBlockInfo block) {
        View[][] viewGroup = new View[][] { { image, title, subtitle } };
        setPlaceholderImages(image);
        adapter.bindVideos(block.getVideoList(), viewGroup);
    }
    
    /**
     * Casts every argument to NetImageView, so only the image view may be passed.
     */
    private void setPlaceholderImages(View... itemViews) {
        for(View itemView : itemViews) {
        	((NetImageView) itemView).setDefaultImageResId(R.drawable.default_image_size240);
        	((NetImageView) itemView).setErrorImageResId(R.drawable.default_image_size240);
        }
    }

}
