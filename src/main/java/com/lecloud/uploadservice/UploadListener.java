/*
 * Callbacks through which an upload reports its progress and outcome, each keyed by the upload id.
 */
package com.lecloud.uploadservice;

public interface UploadListener {
    void onError(String uploadId, int code, String msg);

    void onCompleted(String uploadId);

    void onProgress(String uploadId, int percent);

    void onCancelled(String uploadId);
}
