// Stand-in for the moviebook product-placement overlay SDK (com.moviebooksdk.jar.MoviebookUtil): shows nothing.
package com.moviebooksdk.jar;

import android.app.Activity;

/**
 * Every method here is empty; nothing is shown.
 */
public class MoviebookUtil {
    public static boolean is_debug;

    public static void initPlayerLayout(Activity activity) {
    }

    public static void createCacheFolder() {
    }

    public static void initHttpData(String vid, int type, String extra) {
    }

    public static void timeSynchronous(int time, Activity activity) {
    }

    public static void closePlayer() {
    }
}
