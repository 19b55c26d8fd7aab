/*
 * Caches decoded GIFs in memory for GifLoader, keyed by the loader's cache key. One lazily created
 * instance fills a static LRU cache. getGifLoader lazily builds a single GifLoader over its own
 * Volley queue with that instance as its GifCache.
 */
package com.letv.autoapk.network;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import pl.droidsonroids.gif.GifDrawable;

/**
 * GIF的内存缓存类
 *
 */
public class GifMemoryCache implements GifCache {

    private static GifMemoryCache instance;
    private static LruCache<String, GifDrawable> cache;
    private static GifLoader gifLoader;

    private GifMemoryCache() {
        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception.
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        // GifLruCache sizes entries by getAllocationByteCount, so this one-eighth-of-heap limit is
        // in bytes.
        cache = new GifLruCache(cacheSize);

    }

    /**
     * 获取Gif的内存缓存的单例
     *
     */
    public static GifMemoryCache getInstance(Context context) {
        if (instance == null) {
            instance = new GifMemoryCache();
        }
        return instance;
    }

    public static GifLoader getGifLoader(Context context) {
        if (gifLoader == null) {
            // This queue is separate from the bitmap loader's queue and has its own
            // 41,943,040-byte disk cache.
            RequestQueue mRequestQueue = Volley.newRequestQueue(context, 40*1024 * 1024);
            gifLoader = new GifLoader(mRequestQueue, getInstance(context));
        }
        return gifLoader;
    }

    @Override
    public GifDrawable get(String url) {
        return cache.get(url);
    }

    @Override
    public void put(String url, GifDrawable drawable) {
        // The first drawable stored for a key wins, and later ones for the same key are discarded.
        if (get(url) == null) {
            cache.put(url, drawable);
        }

    }

}
