/*
 * Click listener set on every banner page by RecommendBanner.bindData; its handler takes no action
 * on a click.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;

class BannerClickListener2 implements View.OnClickListener {
	final RecommendBanner banner;
	
    BannerClickListener2(RecommendBanner recommendBanner) {
    	this.banner = recommendBanner;
	}
    
    @Override
	public void onClick(View v) {

    }

};
