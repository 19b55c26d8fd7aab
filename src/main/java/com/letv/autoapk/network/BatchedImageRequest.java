package com.letv.autoapk.network;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Simple data struct holding a Request and the containers waiting for it.
 */
class BatchedImageRequest {
    /** The request being tracked */
    private final Request<?> request;
    /** Listeners list that should be notified of the response. */
    final LinkedList<GifContainer> containers;
    /**
     * Set only on success; it stays null when error is set.
     */
    GifDrawable drawable;

    // 所属的GifLoader
    final GifLoader loader;
    /** The error of the request being tracked by this item */
    private VolleyError error;

    public BatchedImageRequest(GifLoader loader, Request<?> request, GifContainer container) {
        this.loader = loader;
        this.containers = new LinkedList<GifContainer>();
        this.request = request;
        // The container that started the request is always the first entry.
        containers.add(container);
    }
    /** 设置请求的错误结果   @param error The error of the request that was executed by Volley. */
    public void setError(VolleyError error) {
        this.error = error;
    }
    public VolleyError getError() {
        return error;
    }
    /**
     * Adds another GifContainer to the list of requesters.
     */
    public void addContainer(GifContainer container) {
        containers.add(container);
    }
    /**
     * Detaches the provided container from the request.
     *
     * @param container
     *            The container to remove from the list
     * @return True if the cacheKey is no longer referenced and the underlying request
     *         should be canceled.
     */
    public boolean removeContainer(GifContainer container) {
        // When the last interested container leaves, the underlying Volley request is cancelled.
        containers.remove(container);
        if (containers.size() == 0) {
            request.cancel();
            return true;
        }
        return false;
    }
}
