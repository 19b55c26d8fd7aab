/*
 * Collects device and network values for the stats reports from Android system services and the
 * device-id helpers. Most methods read the current state on every call. apprunid alone caches its
 * value, giving one id for the whole process.
 */
package com.lecloud.sdk.http.httputils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.lecloud.sdk.api.ad.util.DeviceIdUtil;
import com.lecloud.sdk.api.ad.util.DeviceInfoUtil;

/**
 * Device and network values sent with the stats reports.
 */
public class DataUtils {
    private static long appRunId;

    /**
     * One id per run of the app: the time of the first call in this process.
     */
    public static synchronized long apprunid(Context context) {
        // Zero means "not yet set". Because the method is synchronized, the first caller's
        // timestamp is the one every later caller gets.
        if (appRunId == 0) {
            appRunId = System.currentTimeMillis();
        }
        return appRunId;
    }

    public static String generateDeviceId(Context context) {
        return DeviceInfoUtil.buildUuid(context);
    }

    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A null manager, no active network, or a network that exists but is not connected all
        // count as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi or Ethernet, such as cellular, is reported as
        // "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getType() == ConnectivityManager.TYPE_ETHERNET ? "ethernet" : "mobile";
    }

    public static String getMacAddress(Context context) {
        return DeviceInfoUtil.getMacAddress(context);
    }

    public static String getOSVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrandName() {
        return DeviceIdUtil.getBrand();
    }

    public static String getDeviceName() {
        return DeviceIdUtil.sanitize(DeviceIdUtil.getModel());
    }

    public static String getSSID(Context context) {
        // WifiManager is fetched from the application context. A null manager or null connection
        // info gives null, and Android returns a readable SSID wrapped in double quotes.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? null : info.getSSID();
    }
}
