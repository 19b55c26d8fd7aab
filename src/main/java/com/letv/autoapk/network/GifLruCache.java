package com.letv.autoapk.network;

import android.support.v4.util.LruCache;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Cache implementation for caching GIF drawables in memory.
 *
 */
class GifLruCache extends LruCache<String, GifDrawable> {
    /**
     * @param maxSize
     *            for caches that do not override
     *            {@link #sizeOf}, this is the maximum number of entries in
     *            the cache. For all other caches, this is the maximum sum of
     *            the sizes of the entries in this cache.
     */
    GifLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, GifDrawable value) {
        return sizeOfGif(key, value);
    }

    protected int sizeOfGif(String key, GifDrawable drawable) {
        // The cast to int assumes no single GIF allocation goes past Integer.MAX_VALUE bytes.
        return (int) (drawable.getAllocationByteCount());
    }
}
