/*
 * Passes ad proxy log lines to LogUtil at info level, unchanged.
 */
package com.letv.ads.utils;

import com.letv.ad.sdk.loader.LogUtil;

/**
 * Log helper of the ad proxies.
 */
public class LogInfo {
    public static void log(String tag, String msg) {
        LogUtil.info(tag, msg);
    }
}
