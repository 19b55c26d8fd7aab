/*
 * Binds a three-video list row. The constructor finds three slots of image and title views
 * numbered 1 to 3, with no description view. bind passes them as three view groups in slot order,
 * with the row's video list, to the adapter's bindVideos.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.widgets.NetImageView;

class TripleBlockHolder {
    private NetImageView firstImage;
    private TextView firstTitle;
    private NetImageView secondImage;
    private TextView secondTitle;
    private NetImageView thirdImage;
    private TextView thirdTitle;
    final BlockAdapter2 adapter;

    protected TripleBlockHolder(BlockAdapter2 adapter, View view) {
    	this.adapter = adapter;
        firstImage = (NetImageView) view
                .findViewById(R.id.drawer_recommend_label_image1);
        firstTitle = (TextView) view
                .findViewById(R.id.drawer_recommend_label_title1);

        secondImage = (NetImageView) view
                .findViewById(R.id.drawer_recommend_label_image2);
        secondTitle = (TextView) view
                .findViewById(R.id.drawer_recommend_label_title2);

        thirdImage = (NetImageView) view
                .findViewById(R.id.drawer_recommend_label_image3);
        thirdTitle = (TextView) view
                .findViewById(R.id.drawer_recommend_label_title3);
    }

    /**
     * Each group holds only image and title; all three images get the 194-size placeholder as
     * default and error image before bindVideos runs.
     */
    public void bind(DisplayBlockInfo block) {
        View[][] viewGroup = new View[][] { { firstImage, firstTitle },
                { secondImage, secondTitle }, { thirdImage, thirdTitle } };
        setPlaceholderImages(firstImage, secondImage, thirdImage);
        adapter.bindVideos(block.getVideoList(), viewGroup);
    }

    /**
     * Casts every argument to NetImageView, so only image views may be passed.
     */
    private void setPlaceholderImages(View ... itemViews) {
        for(int i=0; i < itemViews.length;i++){
        	((NetImageView)itemViews[i]).setDefaultImageResId(R.drawable.default_image_size194);
        	((NetImageView)itemViews[i]).setErrorImageResId(R.drawable.default_image_size194);
        }
    }
}
