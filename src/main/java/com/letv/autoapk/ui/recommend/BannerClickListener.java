/*
 * Click listener that each banner page view gets from BannerHolder.setVideos; it keeps a reference
 * to that holder.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;
import android.view.View.OnClickListener;

class BannerClickListener implements OnClickListener{
    final BannerHolder holder;
    BannerClickListener(BannerHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
    }
}
