/*
 * Writes debug, error and info lines under one tag, and only when Constants.DEBUG is set; a null
 * message is logged as the text null.
 */
package com.letv.lepaysdk.utils;

import android.util.Log;

import com.letv.lepaysdk.Constants;

public class LOG {

    public static void logD(String msg) {
        if (Constants.DEBUG) Log.d(Constants.TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        if (Constants.DEBUG) Log.e(Constants.TAG, String.valueOf(msg));
    }

    public static void logI(String msg) {
        if (Constants.DEBUG) Log.i(Constants.TAG, String.valueOf(msg));
    }
}
