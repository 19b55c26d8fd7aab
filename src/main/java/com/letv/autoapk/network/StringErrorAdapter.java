/*
 * Turns a Volley error into HttpCallback.onFailure, carrying the error and, when the server
 * answered, its HTTP status.
 */
package com.letv.autoapk.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StringErrorAdapter implements Response.ErrorListener {

    final HttpEngine engine;
    final HttpCallback callback;

    StringErrorAdapter(HttpEngine engine, HttpCallback callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            HttpResponse response = new HttpResponse();
            // Without a network response, such as on a timeout, statusCode stays 0. SyncFuture
            // uses -1 in that case.
            if (error.networkResponse != null) {
                response.statusCode = error.networkResponse.statusCode;
            }
            response.error = error;
            callback.onFailure(response);
        }
    }

}
