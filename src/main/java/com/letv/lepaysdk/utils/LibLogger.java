/*
 * Passes a warning and its throwable straight to the platform log, with no debug check.
 */
package com.letv.lepaysdk.utils;

import android.util.Log;

public class LibLogger {

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
