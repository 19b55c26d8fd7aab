/*
 * Defines how an ad view is driven: callers register event, click and material-load listeners,
 * then pass an ad element to showAD and call closeAD to dismiss it.
 */
package com.letv.ads.ui;

import com.letv.ads.bean.AdElementMime;
import com.letv.ads.client.ADEventListener;

public interface IAdView {

    public void setADEventListener(ADEventListener l);

    public void setAdOnClickListener(AdViewOnclickListenr adViewOnclickListenr);

    public void setAdMaterialLoadListener(AdMaterialLoadListener adMaterialLoadListener);

    public void showAD(AdElementMime adElementMime);

    public void closeAD();

    public interface AdViewOnclickListenr {
        public void onADClick(AdElementMime adElementMime);
    }

    public interface AdMaterialLoadListener {
        public boolean onLoadComplete();

        public void onLoadFailed();
    }
}
