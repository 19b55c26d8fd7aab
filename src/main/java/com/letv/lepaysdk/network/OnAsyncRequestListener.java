/*
 * NetworkManager.async calls onStart, then onError or onDateSuccess on the main thread.
 */
package com.letv.lepaysdk.network;

public interface OnAsyncRequestListener {
    void onStart();

    void onError(int status);

    void onDateSuccess(Object object);
}
