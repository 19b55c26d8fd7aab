/*
 * A dialog button handler that hands the update address to whatever app can view it.
 */
package com.letv.autoapk.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.letv.autoapk.logging.ErrorLogger;

/**
 * Opens the new version's download address in a browser.
 */
class DownloadClickListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final String url;

    DownloadClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // startActivity throws ActivityNotFoundException when no app can view the address; the
            // error is reported and nothing opens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ErrorLogger.reportException(e);
        }
    }
}
