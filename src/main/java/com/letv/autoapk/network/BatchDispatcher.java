package com.letv.autoapk.network;

/**
 * Handles delivering responses to listeners.
 */
class BatchDispatcher implements Runnable {
    final GifLoader loader;
    BatchDispatcher(GifLoader loader) {
        this.loader = loader;
    }
    @Override
    public void run() {
        // This runs on the main thread after batchDelayMs and delivers every response collected
        // since the last run.
        for (BatchedImageRequest bir : loader.batchedResponses.values()) {
            for (GifContainer container : bir.containers) {
                // If one of the callers in the batched request canceled the request
                // after the response was received but before it was delivered,
                // skip them.
                if (container.listener == null) {
                    continue;
                }
                if (bir.getError() == null) {
                    container.drawable = bir.drawable;
                    container.listener.onResponse(container, false);
                } else {
                    container.listener.onErrorResponse(bir.getError());
                }
            }
        }
        // The map is cleared and batchRunnable reset, so the next response schedules a fresh
        // dispatch.
        loader.batchedResponses.clear();
        loader.batchRunnable = null;
    }
}
