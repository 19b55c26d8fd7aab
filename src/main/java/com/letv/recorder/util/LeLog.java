/*
 * Writes debug, warning and error messages to the Android log under the single tag "Recorder"; the
 * error form also logs a throwable.
 */
package com.letv.recorder.util;

import android.util.Log;

/**
 * Log of the recorder code.
 */
public final class LeLog {
    private static final String TAG = "Recorder";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
