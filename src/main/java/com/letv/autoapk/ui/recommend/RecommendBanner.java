/*
 * Drives the cyclic banner pager inside a block row. The constructor wires a BannerAdapter and an
 * IndicatorPageListener to the pageViews list, then posts BannerInitTask after 200 ms to move the
 * pager to page 1. bindData later refills the pages and the dot indicators for a video list and
 * tells the pager the data changed.
 */
package com.letv.autoapk.ui.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.net.DisplayVideoInfo;

import java.util.ArrayList;
import java.util.List;

class RecommendBanner {
	CycleViewPager viewPager;
	BannerAdapter pagerAdapter;
	/**
	 * Page views for the pager: one per video plus the two wrap-around pages.
	 */
	List<View> pageViews;
	/**
	 * One dot per video, kept in step with the children of indicatorContainer.
	 */
	List<ImageView> indicators;
	List<com.letv.autoapk.base.net.DisplayVideoInfo> videos;
	IndicatorPageListener pageChangeListener;
	private ViewGroup indicatorContainer;
    final BlockAdapter2 adapter;
	protected RecommendBanner(BlockAdapter2 adapter2, View view) {
    	this.adapter = adapter2;
        pageViews = new ArrayList<View>();
        indicators = new ArrayList<ImageView>();
        this.videos = new ArrayList<DisplayVideoInfo>();
        indicatorContainer = ((ViewGroup) view.findViewById(R.id.bannerindicator));
        viewPager = ((CycleViewPager) view.findViewById(R.id.bannerviewpager));
        pagerAdapter = new BannerAdapter(adapter2.context, pageViews, videos,
                false);
        viewPager.setAdapter(pagerAdapter);
        pageChangeListener = new IndicatorPageListener(pageViews, indicators);
        viewPager.setOnPageChangeListener(pageChangeListener);
        adapter2.handler.postDelayed(new BannerInitTask(this,adapter2),
                200);
	}
	/**
	 * Builds videos.size() + 2 pages and videos.size() dots; for example 3 videos give 5 pages and
	 * 3 dots. A null or empty list returns before any view changes, though the videos field still
	 * takes the argument.
	 */
	final void bindData(List<com.letv.autoapk.base.net.DisplayVideoInfo> videos) {
        this.videos = videos;
        if (videos == null || videos.size() <= 0)
            return;
        // Cleared and refilled in place, so the list object given to the adapter and the listener
        // in the constructor stays the same.
        pageViews.clear();
        // two extra pages for the cyclic pager
        for (int i = 0; i < videos.size() + 2; i++) {
            View bannerItemView = LayoutInflater.from(adapter.context).inflate(
            		R.layout.banner_item_image, null);
            bannerItemView.setOnClickListener(new BannerClickListener2(this));
            pageViews.add(bannerItemView);
        }

        // Horizontal gap applied on both sides of every dot.
        int margin = BaseActivity2.dpToPx(adapter.context, adapter.context
                .getResources().getDimension(R.dimen.indicator_scroll_hor_margin));
        indicatorContainer.removeAllViews();
        indicators.clear();
        for (int i = 0; i < videos.size(); i++) {
            ImageView indicator = new ImageView(adapter.context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            indicator.setLayoutParams(params);
            indicators.add(indicator);
            // The dot matching the listener's current index gets the selected image, so the
            // selection carries over a rebind.
            if (i == pageChangeListener.getCurrentIndex())
                indicators.get(i).setImageResource(
                        R.drawable.bannerindicator_selected);
            else
                indicators.get(i).setImageResource(
                        R.drawable.bannerindicator_unselected);
            indicatorContainer.addView(indicators.get(i));
        }
        // Adapter and pager are updated only after both the pages and the dots are rebuilt.
        pagerAdapter.setVideos(videos);
        pagerAdapter.setViews(pageViews);
        viewPager.notifyDataChanged();
	}
}
