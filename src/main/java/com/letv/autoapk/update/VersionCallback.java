/*
 * Chooses between UpdateCallback's two outcomes from the version data.
 */
package com.letv.autoapk.update;

import com.letv.autoapk.base.net.NetCallback2;

import org.json.JSONObject;

/**
 * A newer version code than the installed one is a new version; anything else, failures
 * included, is no update.
 */
class VersionCallback implements NetCallback2 {

    final int installedVersionCode;
    final UpdateCallback callback;

    VersionCallback(int installedVersionCode, UpdateCallback callback) {
        this.installedVersionCode = installedVersionCode;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object[] outputs) {
        JSONObject version = (JSONObject) outputs[0];
        // Both conditions must hold. Installed 12 and server 13 with a url gives onNewVersion;
        // server 13 with an empty url, or server 12, gives onNoUpdate.
        if (version.optInt("versionCode") > installedVersionCode && version.optString("url").length() > 0) {
            callback.onNewVersion(version.optString("url"), version.optString("versionName"));
        } else {
            callback.onNoUpdate();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        callback.onNoUpdate();
    }
}
