package com.letv.autoapk.network;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Container object for all of the data surrounding an image request.
 */
public class GifContainer {
    /**
     * The most relevant drawable to the container. This is initialized to the
     * cached drawable when a request is created. After the response is
     * delivered, this will be updated with the drawable from response.
     */
    GifDrawable drawable;

    /**
     * The listener to the request.
     */
    final GifListener listener;

    /**
     * The request URL that was used to identify the request originally.
     */
    private final String requestUrl;

    /**
     * The key that identifies the request associated to this object.
     */
    private final String cacheKey;
    final GifLoader loader;
    public GifContainer(GifLoader gifLoader, GifDrawable drawable, String requestUrl,
                          String cacheKey, GifListener listener) {
        loader = gifLoader;
        this.drawable = drawable;
        this.requestUrl = requestUrl;
        this.cacheKey = cacheKey;
        this.listener = listener;
    }

    /**
     * Releases interest in the in-flight request (and cancels it if no one else
     * is listening).
     */
    public void cancelRequest() {
        // Containers built from a cache hit have no listener and were never registered, so there
        // is nothing to detach.
        if (listener == null) {
            return;
        }

        // The request is either still in flight or already waiting in the batch map; both are
        // checked.
        BatchedImageRequest request = loader.inFlightRequests.get(cacheKey);
        if (request != null) {
            boolean canceled = request.removeContainer(this);
            if (canceled) {
                loader.inFlightRequests.remove(cacheKey);
            }
        } else {
            // check to see if it is already batched for delivery.
            request = loader.batchedResponses.get(cacheKey);
            if (request != null) {
                // A response that is already batched cannot be cancelled, but this container is
                // dropped so it receives no callback.
                request.removeContainer(this);
                if (request.containers.size() == 0) {
                    loader.batchedResponses.remove(cacheKey);
                }
            }
        }
    }

    /**
     * Returns the drawable of the requested drawable, if available, or null
     * otherwise.
     */
    public GifDrawable getDrawable() {
        return drawable;
    }

    /**
     * Returns the requested URL for this container.
     */
    public String getRequestUrl() {
        return requestUrl;
    }
}
