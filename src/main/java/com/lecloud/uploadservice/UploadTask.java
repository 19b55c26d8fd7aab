/*
 * Base class for queued uploads. A subclass's handle must assign request before cancel is used,
 * because cancel forwards to it.
 */
package com.lecloud.uploadservice;

import android.content.Intent;

/**
 * A queued upload: built by UploadService.createTask from the intent's "taskClass", set up by
 * handle(intent) (which creates the request), then run on the service's pool after delay ms.
 */
public abstract class UploadTask implements Runnable {
    protected UploadRequest request;
    /**
     * Defaults to 0 unless setDelay is called.
     */
    protected long delay;

    public UploadTask() {
    }

    public abstract void handle(Intent intent) throws Exception;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void cancel() {
        request.cancel();
    }
}
