/*
 * Binds a two-video list row. The constructor finds two slots of image, title and description,
 * taking the first from the views numbered 1 and the second from those numbered 3. bind puts the
 * slots into two view groups in slot order and hands them, with the row's video list, to the
 * adapter's bindVideos.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.widgets.NetImageView;

class DoubleBlockHolder {
	private NetImageView firstImage;
	private TextView firstTitle;
	private TextView firstDescription;
	private NetImageView secondImage;
	private TextView secondTitle;
	private TextView secondDescription;
    final BlockAdapter2 adapter;

	protected DoubleBlockHolder(BlockAdapter2 blockAdapter, View view) {
    	this.adapter = blockAdapter;
		firstImage = (NetImageView) view
				.findViewById(R.id.drawer_recommend_label_image1);
		firstTitle = (TextView) view
				.findViewById(R.id.drawer_recommend_label_title1);
		firstDescription = (TextView) view
				.findViewById(R.id.drawer_recommend_label_description);

		secondImage = (NetImageView) view
				.findViewById(R.id.drawer_recommend_label_image3);
		secondTitle = (TextView) view
				.findViewById(R.id.drawer_recommend_label_title3);
		secondDescription = (TextView) view
				.findViewById(R.id.drawer_recommend_label_description3);
	}

	/**
	 * Placeholders go on both images before bindVideos, so the 194-size drawable is both the
	 * default and the error image; each group is image, title, description.
	 */
	public void bind(DisplayBlockInfo block) {

		View[][] viewGroup = new View[][] {
				{ firstImage, firstTitle, firstDescription },
				{ secondImage, secondTitle, secondDescription } };

		setPlaceholderImages(firstImage, secondImage);
		adapter.bindVideos(block.getVideoList(), viewGroup);
	}

    /**
     * Casts every argument to NetImageView, so only the image views may be passed.
     */
    private void setPlaceholderImages(View ... itemViews) {
        for(int i=0; i < itemViews.length;i++){
        	((NetImageView)itemViews[i]).setDefaultImageResId(R.drawable.default_image_size194);
        	((NetImageView)itemViews[i]).setErrorImageResId(R.drawable.default_image_size194);
        }
    }
}
