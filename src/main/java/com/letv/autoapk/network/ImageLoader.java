/*
 * Adds nothing to Volley's loader; the constructor only hands the queue and the cache to it.
 */
package com.letv.autoapk.network;

import com.android.volley.RequestQueue;

/**
 * The app's image loader: Volley's, so it also serves NetworkImageView.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {
    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }
}
