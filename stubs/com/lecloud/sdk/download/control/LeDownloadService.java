// Stand-in for the lecloud download SDK's LeDownloadService: hands out the app's one download manager.
package com.lecloud.sdk.download.control;

import android.content.Context;

public class LeDownloadService {
    private static LeDownloadManager manager;

    public static synchronized LeDownloadManager getDownloadManager(Context context) {
        if (manager == null || manager.context != context.getApplicationContext()) {
            manager = new LeDownloadManager(context.getApplicationContext());
        }
        return manager;
    }
}
