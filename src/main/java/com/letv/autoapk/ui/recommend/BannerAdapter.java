/*
 * Feeds a ViewPager banner: each page is a view taken from the supplied views list, filled with
 * one video's title, description and image, and tagged so that a tap plays that video.
 * instantiateItem maps the pager position onto a video index shifted by one, with position 0
 * wrapping to the last video and position count+1 wrapping to the first. The views and videos
 * lists are supplied separately and must line up by position; setViews and setVideos replace them.
 */
package com.letv.autoapk.ui.recommend;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.network.BitmapMemoryCache;
import com.letv.autoapk.ui.player.CommonUtils;
import com.letv.autoapk.widgets.NetImageView;

import java.util.List;

class BannerAdapter extends PagerAdapter implements View.OnClickListener {
	// 界面列表
	private List<View> views;
	private Context context;
	private List<DisplayVideoInfo> videos;
	private boolean circular;
	private NetImageView imageView;
	private TextView titleView;
	private TextView descView;
	/**
	 * Video index computed by the most recent instantiateItem call; it is overwritten for every
	 * page created, so it only describes the latest one.
	 */
	private int position;

	public BannerAdapter(Context context, List<View> views, List<DisplayVideoInfo> videos, boolean isCircular) {
		this.views = views;
		this.context = context;
		this.videos = videos;
		this.circular = isCircular;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the page view itself, because instantiateItem returns the view as the page
		// key.
		container.removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	// 预实例化页卡
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 順位処理
		if (position == 0) {
			// Example with 5 videos: position 0 maps to video 4, position 6 maps to video 0, and
			// position 3 maps to video 2.
			this.position = getCount() - 1;
		} else if (position == getCount() + 1) {
			this.position = 0;
		} else {
			this.position = position - 1;
		}

			// 实例化View
			Object itemView;
			// With no videos, this falls back to the base PagerAdapter implementation instead of
			// binding data.
			if(videos.size() == 0 ){
				itemView = super.instantiateItem(container, position);
			} else {
				// The view is picked by the raw pager position while the data uses the shifted
				// index, so the views list needs an entry for every pager position.
				View pageView = views.get(position);
				itemView = pageView;
				titleView = (TextView) pageView.findViewById(R.id.banner_title);
				titleView.setText(videos.get(this.position).getVideoTitle());
				descView = (TextView) pageView.findViewById(R.id.desc_view);
				descView.setText(videos.get(this.position).getVideoDesc());
				imageView = (NetImageView) pageView.findViewById(R.id.image_view);
				imageView.setDefaultImageResId(R.drawable.letvlogo);
				imageView.setErrorImageResId(R.drawable.letvlogo);
				videos.get(this.position).getImageUrl();
				imageView.loadImage(videos.get(this.position).getImageUrl(),
						BitmapMemoryCache.getImageLoader(context));
				// 视频信息Data
				pageView.setTag(videos.get(this.position));
				// The index goes under the viewpager_listen key, while the video object stays in
				// the default tag that onClick reads.
				pageView.setTag(R.id.viewpager_listen,Integer.valueOf(this.position));
				// 设置点击事件
				pageView.setOnClickListener(this);
				container.addView(pageView);
			}
			return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This matches because instantiateItem returns the view itself as the page object.
		return view == object;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores whatever it is given.
		return null;
	}

	@Override
	public void onClick(View v) {
		// The cast relies on the default tag that instantiateItem set to the page's video.
		DisplayVideoInfo video = (DisplayVideoInfo) v.getTag();
		CommonUtils.playVideo(context, video);
	}

	public void setViews(List<View> views) {
		this.views = views;
	}

	public void setVideos(List<DisplayVideoInfo> videos) {
		this.videos = videos;
	}

	public List<DisplayVideoInfo> getVideos() {
		return this.videos;
	}
}
