/*
 * Drives the looping banner at the top of the block list. The constructor wires a CycleViewPager
 * to a BannerAdapter that shares the pageViews and videoInfos lists, and links the page indicator
 * to the pager. setVideos then rebuilds the page views and one indicator dot per video, and pushes
 * both lists to the adapter. A BannerStartRunnable is posted on the block adapter's handler so the
 * pager moves off the extra leading page shortly after creation.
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

class BannerHolder{
    final BlockAdapter adapter;
    /**
     * Inflated page views, two more than the videos; the same list object is given to
     * BannerAdapter and IndicatorPageListener.
     */
    List<View> pageViews;
    /**
     * One dot per video, not per page; IndicatorPageListener reads this same list.
     */
    List<ImageView> indicatorViews;
    List<DisplayVideoInfo> videoInfos;
    private ViewGroup indicatorContainer;
    CycleViewPager viewPager;
    IndicatorPageListener pageChangeListener;
    BannerAdapter pagerAdapter;

    protected BannerHolder(BlockAdapter adapter,View view) {
        this.adapter = adapter;
        pageViews = new ArrayList<View>();
        indicatorViews = new ArrayList<ImageView>();
        videoInfos = new ArrayList<DisplayVideoInfo>();
        indicatorContainer = (ViewGroup) view.findViewById(R.id.indicator_group);
        viewPager = (CycleViewPager) view.findViewById(R.id.block_pager);//轮播图页
        pagerAdapter = new BannerAdapter(this.adapter.activity, pageViews, videoInfos, true);//轮播图适配
        viewPager.setAdapter(pagerAdapter);//轮播图页适配
        pageChangeListener = new IndicatorPageListener(pageViews, indicatorViews);//轮播图地点指示
        viewPager.setOnPageChangeListener(pageChangeListener);//轮播图地点指示
        // Posted 200 ms later rather than run now, so the pager switches to page 1 after this
        // construction returns.
        this.adapter.handler.postDelayed(new BannerStartRunnable(BannerHolder.this, this.adapter),200);
    }

    /**
     * Null or empty input still replaces videoInfos, but the pages, indicators and adapter are
     * left as they were.
     */
    final void setVideos(List<DisplayVideoInfo> videos){
        videoInfos = videos;//轮播图视频信息
        if(videos != null && videos.size() > 0){
            // Cleared and refilled in place, because the pager adapter and page listener keep this
            // same list object.
            pageViews.clear();
            // 首尾各多一页，用于循环滚动
            // Two extra pages, one at each end, so 3 videos give 5 pages.
            for(int i = 0; i < videos.size() + 2; ++i){
                View pageView = LayoutInflater.from(adapter.activity).inflate(R.layout.cycle_pager_item, null);
                pageView.setOnClickListener(new BannerClickListener(BannerHolder.this));
                pageViews.add(pageView);
            }

            indicatorContainer.removeAllViews();
            indicatorViews.clear();
            // Same margin on both sides of each dot.
            int indicatorMargin = BaseActivity2.dpToPx(adapter.activity,adapter.activity.getResources().getDimension(R.dimen.indicator_spacing));//小间距
            for (int i = 0; i < videos.size(); ++i) {
                ImageView imageView = new ImageView(adapter.activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(indicatorMargin, 0, indicatorMargin, 0);
                imageView.setLayoutParams(params);
                indicatorViews.add(imageView);
                // The dot at the listener's current index is white and all others are gray; with 3
                // videos and index 1, the dots are gray, white, gray.
                if (i == pageChangeListener.getCurrentIndex()) {
                    indicatorViews.get(i).setImageResource(R.drawable.sel_cycle_indicator_white);
                } else {
                    indicatorViews.get(i).setImageResource(R.drawable.sel_cycle_indicator_gray);
                }
                indicatorContainer.addView(indicatorViews.get(i));
                }
            // The adapter gets the new list here, because reassigning videoInfos above does not
            // change the list the adapter was built with.
            pagerAdapter.setVideos(videos);
            pagerAdapter.setViews(pageViews);
            // Runs after both setters, so the pager redraws with the matching videos and views.
            viewPager.notifyDataChanged();
        }
    }

}
