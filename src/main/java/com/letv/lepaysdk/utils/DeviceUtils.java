/*
 * Collects device, app and network facts as strings, each read fresh on every call. Missing facts
 * come back as empty strings or "none" rather than null. The exceptions are getDeviceId and
 * getPkgVersionName, which pass through whatever the platform returns.
 */
package com.letv.lepaysdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.letv.lepaysdk.Constants;

/**
 * Device facts sent with each request (the URL suffix). Identifiers the platform no longer gives apps are left empty.
 */
class DeviceUtils {

    static String getSDKVersion(Context context) {
        return Constants.SDK_VERSION;
    }

    static String getAPPVersion(Context context) {
        return Constants.APP_VERSION;
    }

    static String getIMSI(Context context) {
        // IMSI, IMEI and Wi-Fi MAC are always returned as empty strings.
        return "";
    }

    static String getIMEI(Context context) {
        return "";
    }

    static String getWifiMac(Context context) {
        return "";
    }

    static String getModel(Context context) {
        return Build.MODEL;
    }

    static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width before height, joined by *, for example 1080*1920.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Any lookup failure yields null, which the version getters below turn into an empty
            // string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    static String getPkgVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // The integer versionCode, as decimal text.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    static String getPkgVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    static String getRam(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Total memory in whole MiB, rounded down, so 3,000,000,000 bytes gives 2861.
        return String.valueOf(mi.totalMem / (1024 * 1024));
    }

    static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // With no active network this is "none"; otherwise it is the platform's type name, such as
        // WIFI or MOBILE.
        return ni == null ? "none" : ni.getTypeName();
    }

    static String getTerminalType() {
        return Constants.TERMINAL_TYPE;
    }

    static String getOsName() {
        return Constants.OS_NAME;
    }

    static String getDeviceId(Context context) {
        // The per-device ANDROID_ID value, read from secure settings.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
