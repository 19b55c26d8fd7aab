/*
 * Reads the installed versionCode, then runs VersionRequest asynchronously with a VersionCallback.
 * The callback compares the two versions and reports through UpdateCallback; showUpdateDialog is
 * the UI for a positive result.
 */
package com.letv.autoapk.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.letv.autoapk.R;
import com.letv.autoapk.logging.ErrorLogger;

import org.json.JSONObject;

/**
 * Compares the installed version with the newest one the server names (/checkVersion) and offers
 * the download.
 */
public class UpdateManager {

    public void checkUpdate(Context context, UpdateCallback callback) {
        // Stays 0 if the package lookup fails, so any server versionCode above 0 that comes with a
        // url counts as new.
        int installed = 0;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.reportException(e);
        }
        VersionRequest request = new VersionRequest(context);
        // VersionRequest fills this object in place, and VersionCallback reads it back as
        // outputs[0].
        request.setOutputs(new JSONObject());
        request.execute(0, new VersionCallback(installed, callback));
    }

    /** Asks whether to download versionName; yes opens url in a browser. */
    public void showUpdateDialog(String url, Activity activity, String versionName) {
        // The negative button has no listener and only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.gotnewversion, versionName))
                .setPositiveButton(R.string.downloadupadte, new DownloadClickListener(activity, url))
                .setNegativeButton(R.string.ignore_this_version, null)
                .show();
    }
}
