/*
 * Thin wrappers over android.util.Log; jarError logs at error level under the fixed tag JAR.
 */
package com.letv.ad.sdk.loader;

import android.util.Log;

public class LogUtil {

	public static void info(String tag, String msg) {
        Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
        Log.e(tag, msg);
	}

	public static void jarError(String msg) {
        Log.e("JAR", msg);
	}

}
