/*
 * Holds bitmaps in memory for ImageLoader, keyed by URL. One lazily created instance fills a
 * static LRU cache. getImageLoader lazily builds a single ImageLoader over a new Volley queue
 * backed by that instance, so every caller of either static method shares the same cache.
 */
package com.letv.autoapk.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.letv.autoapk.network.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Bitmap内存缓存类
 *
 */
public class BitmapMemoryCache implements ImageLoader.ImageCache {

    private static BitmapMemoryCache instance;
    private static LruCache<String, Bitmap> cache;

    private static ImageLoader imageLoader;

    private BitmapMemoryCache() {
        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception.
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        // The limit is in bytes, because BitmapLruCache sizes each entry as row bytes times
        // height. For example, a 256 MB heap gives 32 MB.
        cache = new BitmapLruCache(cacheSize);

    }

    /**
     * 获取Bitmap的内存缓存的单例
     *
     * @param context
     * @return instance
     */
    public static BitmapMemoryCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapMemoryCache();
        }
        return instance;
    }

    public static ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            // The second argument caps Volley's disk cache at 40*1024*1024 = 41,943,040 bytes.
            RequestQueue mRequestQueue = Volley.newRequestQueue(context, 40*1024 * 1024);
            imageLoader = new ImageLoader(mRequestQueue, getInstance(context));
        }
        return imageLoader;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // An entry already stored for the URL is kept and a new bitmap for that URL is dropped.
        // The lookup also marks the existing entry as recently used.
        if (getBitmap(url) == null) {
            cache.put(url, bitmap);
        }

    }

}
