/*
 * Turns a successful String response into HttpCallback.onSuccess with the body set.
 */
package com.letv.autoapk.network;

import com.android.volley.Response;

class StringResponseAdapter implements Response.Listener<String> {
    final HttpEngine engine;
    final HttpCallback callback;

    StringResponseAdapter(HttpEngine engine, HttpCallback callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if (callback != null) {
            HttpResponse<String> result = new HttpResponse<>();
            result.body = response;
            // Set to 200 for every success, because this listener receives only the body and not
            // the real status.
            result.statusCode = 200;
            callback.onSuccess(result);
        }
    }

}
