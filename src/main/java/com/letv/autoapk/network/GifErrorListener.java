package com.letv.autoapk.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Passes the error of a GifRequest on to the {@link GifLoader}.
 */
class GifErrorListener implements Response.ErrorListener {
    /**
     * Routes a request failure to every caller waiting on the same cache key.
     */
    final GifLoader loader;
    final String cacheKey;
    GifErrorListener(GifLoader loader, String cacheKey) {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        loader.deliverError(cacheKey, error);
    }
}
