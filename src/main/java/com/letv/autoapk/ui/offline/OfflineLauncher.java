/*
 * Starts ContainerActivity with OfflineFragment's class name under "fragmentname", the same extra
 * the offline page uses to name PlayerFragment2 when it plays a file.
 */
package com.letv.autoapk.ui.offline;

import android.app.Activity;
import android.content.Intent;

import com.letv.autoapk.base.activity.ContainerActivity;

/**
 * Opens the offline (downloads) page.
 */
public class OfflineLauncher {

    public static void openOfflinePage(Activity activity) {
        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtra("fragmentname", OfflineFragment.class.getName());
        activity.startActivity(intent);
    }
}
