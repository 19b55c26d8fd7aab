/*
 * Moves the banner pager to its first real page, skipping the extra leading page that setVideos
 * adds for looping.
 */
package com.letv.autoapk.ui.recommend;

class BannerStartRunnable implements Runnable {
    final BannerHolder holder ;
    final BlockAdapter adapter ;
    BannerStartRunnable(BannerHolder bannerHolder,BlockAdapter adapter){
        holder = bannerHolder;
        this.adapter = adapter;
    }
    @Override
    public void run() {
        // Index 1, because index 0 is the extra page before the first video.
        holder.viewPager.setCurrentItem(1);//滚动到第一项
    }
}
