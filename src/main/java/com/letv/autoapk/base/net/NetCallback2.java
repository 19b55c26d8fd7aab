/*
 * The default onFailure forwards to onFail, which does nothing, so overriding onFailure means
 * onFail is never called.
 */
package com.letv.autoapk.base.net;

/**
 * Outcome of an asynchronous request, on the main thread. Implementors override onFailure or onFail.
 */
public interface NetCallback2 {
    void onSuccess(Object[] outputs);

    default void onFailure(int code, String message) {
        onFail(code, message);
    }

    default void onFail(int code, String message) {
    }
}
