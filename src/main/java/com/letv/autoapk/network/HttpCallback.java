/*
 * Receives the outcome of an asynchronous request, with both the success case and the failure case
 * wrapped in HttpResponse.
 */
package com.letv.autoapk.network;

public interface HttpCallback<T> {

    /**
     * 成功回调
     */
    public abstract void onSuccess(HttpResponse<T> response);

    /**
     * 失败回调
     */
    public abstract void onFailure(HttpResponse<T> error);
}
