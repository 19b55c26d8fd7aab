package com.letv.autoapk.network;

import pl.droidsonroids.gif.GifDrawable;

/**
 * GIF的缓存接口
 *
 */
public interface GifCache {

    /**
     * Retrieves a drawable from the cache.
     *
     * @param url
     *            cache key.
     * @return The drawable if present in cache.
     */
    public GifDrawable get(String url);

    /**
     * Adds a drawable to the cache.
     *
     * @param url
     *            The cache key for the drawable.
     * @param drawable
     *            The drawable to add into cache.
     */
    public void put(String url, GifDrawable drawable);
}
