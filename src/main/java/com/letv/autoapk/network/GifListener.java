package com.letv.autoapk.network;

import com.android.volley.Response;

/**
 * The error callback comes from Response.ErrorListener; both callbacks are delivered on the main
 * thread.
 */
public interface GifListener extends Response.ErrorListener {
    /**
     * Called when the container of a request is delivered.
     *
     * @param response Holds all information pertaining to the request, as well
     *            as the drawable (if it is available).
     * @param isImmediate True if this was delivered synchronously within the
     *            get call or false if it was delivered asynchronously.
     */
    void onResponse(GifContainer response, boolean isImmediate);
}
