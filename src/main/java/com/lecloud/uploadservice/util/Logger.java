/*
 * Sends info and error messages to the Android log under one fixed tag, so they can all be
 * filtered together.
 */
package com.lecloud.uploadservice.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "UploadService";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
