/*
 * Receives update-check results; onNewVersion always gets a non-empty download url.
 */
package com.letv.autoapk.update;

/**
 * Outcome of UpdateManager.checkUpdate, on the main thread.
 */
public interface UpdateCallback {
    void onNoUpdate();

    void onNewVersion(String url, String versionName);
}
