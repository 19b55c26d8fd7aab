package com.letv.autoapk.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Cache implementation for caching bitmaps in memory.
 *
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
    /**
     * @param maxSize
     *            for caches that do not override
     *            {@link #sizeOf}, this is the maximum number of entries in
     *            the cache. For all other caches, this is the maximum sum of
     *            the sizes of the entries in this cache.
     */
    BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }

    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        // The row stride times the height is the size of the bitmap's pixel buffer in bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
