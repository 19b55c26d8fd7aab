/*
 * Reads device and network facts from Android system services for ad requests. The IMEI and MAC
 * getters catch every exception and return null, so a missing permission or service gives null
 * instead of a crash. The free-space check returns 0 on failure.
 */
package com.letv.adlib.model.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Device values for ad requests; DevicesMapper holds values set from outside ("ANDROIDID", "IMEI",
 * "MAC") that win over the ones read here.
 */
public class DeviceInfoUtils {
    /**
     * Public, mutable and a plain HashMap, so writes from several threads need outside locking.
     */
    public static Map<String, String> DevicesMapper = new HashMap<String, String>();

    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMacAddress(Context context) {
        try {
            // The manager is taken from the application context so that it does not keep a
            // reference to an activity.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isKeyGuard(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service counts as not locked.
        return km != null && km.inKeyguardRestrictedInputMode();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only an active Wi-Fi network counts as true; mobile data, other network types or no
        // connection give false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Free bytes on the volume of path, 0 when it can't be read.
     */
    public static long getAvailableSpaceByPath(String path) {
        try {
            StatFs stat = new StatFs(path);
            // A path that doesn't exist makes StatFs throw IllegalArgumentException, and that
            // failure returns 0.
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
