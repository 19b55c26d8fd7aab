/*
 * Network image view that loads through an image loader, either looked up from BitmapMemoryCache
 * for a context or passed in directly. Both paths end in NetworkImageView.setImageUrl.
 */
package com.letv.autoapk.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.letv.autoapk.network.BitmapMemoryCache;
import com.letv.autoapk.network.ImageLoader;

/**
 * Image view that shows a picture from a URL through the app's image loader, with the default
 * picture while it loads and the error picture when it fails.
 */
public class NetImageView extends NetworkImageView {

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks the loader up from BitmapMemoryCache on every call.
     */
    public void loadImage(String url, Context context) {
        loadImage(url, BitmapMemoryCache.getImageLoader(context));
    }

    public void loadImage(String url, ImageLoader imageLoader) {
        setImageUrl(url, imageLoader);
    }
}
