/*
 * Keeps a Handler chosen by the caller and, through the package-private post, runs onSuccess with
 * the outputs on that handler's thread. The outputs array is handed over as it is, and only
 * classes in this package can call post.
 */
package com.letv.autoapk.base.net;

import android.os.Handler;

/**
 * Told, on the given handler's thread, that a request has filled its outputs.
 */
public abstract class NetCallback {
    private final Handler handler;

    public NetCallback(Handler handler) {
        this.handler = handler;
    }

    public abstract void onSuccess(Object[] outputs);

    void post(final Object[] outputs) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(outputs);
            }
        });
    }
}
