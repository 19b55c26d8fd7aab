package com.letv.autoapk.network;

import com.android.volley.Response;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Passes a decoded GIF of a GifRequest on to the {@link GifLoader}.
 */
class GifResponseListener implements Response.Listener<GifDrawable> {
    /**
     * Ties a single request to its cache key so the decoded result is stored and routed under that
     * key.
     */
    final GifLoader loader;
    final String cacheKey;
    GifResponseListener(GifLoader loader, String cacheKey) {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }
    @Override
    public void onResponse(GifDrawable response) {
        loader.deliverResponse(cacheKey, response);
    }
}
