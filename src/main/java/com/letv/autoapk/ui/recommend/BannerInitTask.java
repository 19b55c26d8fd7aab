package com.letv.autoapk.ui.recommend;

/**
 * Posted by RecommendBanner 200 ms after the banner is built, once the pager has its adapter; its
 * run moves the cyclic pager to page 1.
 */
class BannerInitTask implements Runnable {
	final RecommendBanner banner;
    final BlockAdapter2 adapter;

	BannerInitTask(RecommendBanner recommendBanner, BlockAdapter2 adapter2) {
    	this.banner = recommendBanner;
    	this.adapter = adapter2;
	}

	@Override
	public void run() {
		// skip the leading wrap-around page
		banner.viewPager.setCurrentItem(1);
	}
    

};
