/*
 * Gathers device, app and network facts for the ad SDK: CPU family, OS version, model, brand,
 * identifiers such as IMEI, Android ID, MAC address and the advertising ID, screen size,
 * connectivity and proxy state. Most methods read through a static context captured once when the
 * class loads, taken from CommonAdDataService, so that service must already hold a context before
 * this class is first touched. The two methods that take a Context use that argument instead. Most
 * lookups catch failures and fall back to null, an empty string or false rather than throwing. The
 * advertising ID is fetched on a background thread and handed to native AdSdkApi.
 */
package com.letv.adlib.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.mmachina.JniClient;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.services.CommonAdDataService;
import com.letv.adlib.sdk.jni.AdSdkApi;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

public class DeviceInfoUtil {
    private static final String TAG = DeviceInfoUtil.class.getSimpleName();
    /**
     * Set once in the static block and never reassigned, so it stays null for the whole process if
     * the service had no context at class-load time.
     */
    private static Context mcontext;
    public static final String SDK_CONFIG_FILE = "sdkconfig.xml";

    static {
        // If this is null, getPackageName and getAppName throw, while getImei, getAndroidId and
        // getMacAddress return their fallbacks through their catch blocks.
        mcontext = CommonAdDataService.getApplicationContext();

    }

    @SuppressLint("DefaultLocale")
    public static String getArch() {
        // Matches by substring on the lower-cased primary ABI, checked in the order arm, x86,
        // mips. For example, "armeabi-v7a" and "arm64-v8a" give "00", "x86_64" gives "01", and any
        // other ABI gives an empty string.
        String sDB = Build.CPU_ABI.toLowerCase();
        if (sDB.contains("arm")) {
            return "00";
        } else if (sDB.contains("x86")) {
            return "01";
        } else if (sDB.contains("mips")) {
            return "02";
        } else {
            return "";
        }
    }

    /**
     * Returns the same constant on every device.
     */
    public static String getBits() {
        return "00";
    }

    public static String getOSVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    /**
     * Get Google Play GAID(google ad identifier).
     */
    public static String getGooglePlayAdId(Context context) {
        // Returns null when the client yields no info or throws; exceptions are only printed.
        String advertId = null;
        try {
            AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (null != adInfo) {
                advertId = adInfo.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return advertId;
    }

    public static void getGooglePlayAdIdAsync(final Context context) {
        // Runs the lookup on a new thread that nobody joins, so the caller gets no result. The ID
        // reaches native code only if it is non-empty, and an UnsatisfiedLinkError is printed
        // rather than ending the thread.
        new Thread() {
            @Override
            public void run() {
                String id = getGooglePlayAdId(context);
                if (!TextUtils.isEmpty(id)) {
                    try {
                        AdSdkApi.setTrackingAAID(id);
                    } catch (UnsatisfiedLinkError e) {
                        e.printStackTrace();
                    }
                }
                // Logged even when the ID is null or empty.
                ARKDebugManager.showArkDebugInfo("google play id is :" + id);
            }
        }.start();
    }

    public static String getImei() {
        String imei = null;
        try {
            // Any exception, including one from a null shared context, is swallowed and null is
            // returned.
            TelephonyManager tm = (TelephonyManager) mcontext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
        }

        return imei;
    }

    public static boolean isPortrait() {
        if (mcontext == null) {
            return false;
        }
        // Any orientation other than portrait, including landscape and undefined, gives false.
        Configuration configuration = mcontext.getResources()
                .getConfiguration();
        if (configuration != null
                && Configuration.ORIENTATION_PORTRAIT == configuration.orientation) {
            return true;
        }

        return false;
    }

    public static String getAppName() {

        PackageManager pm = mcontext.getPackageManager();
        String sApplicationName = "";
        try {
            // Only NameNotFoundException is caught, so a null shared context throws out of this
            // method; on a missing package the label stays an empty string.
            ApplicationInfo info = pm.getApplicationInfo(
                    mcontext.getPackageName(),
                    PackageManager.GET_META_DATA);
            sApplicationName = info.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return sApplicationName;
    }

    public static String getPackageName() {
        // Unlike most methods here, this throws NullPointerException if the shared context is
        // null.
        return mcontext.getPackageName();
    }

    public static String getBrandName() {
        return android.os.Build.BRAND;
    }

    public static String getAndroidId() {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(
                    mcontext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // A missing ID, one equal to the fixed rejected value, or one shorter than 15
            // characters is replaced by a random 64-bit number in hex. That value is not stored,
            // so each such call returns a different ID. BigInteger drops leading zeros, so a value
            // below 0x1000000000000000 prints as 15 or fewer digits.
            if (androidId == null || "9774d56d682e549c".equals(androidId)
                    || androidId.length() < 15) {
                SecureRandom random = new SecureRandom();
                androidId = new BigInteger(64, random).toString(16);
            }
        } catch (Exception e) {
            // On an exception the empty-string default is returned.
            e.printStackTrace();
        }
        return androidId;

    }

    public static String getMacAddress() {
        try {
            WifiManager wifiMan = (WifiManager) mcontext
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiMan != null) {
                WifiInfo wifiInf = wifiMan.getConnectionInfo();
                if (wifiInf != null) {
                    // Returned as is, so a null from the platform passes through; the empty string
                    // comes back only when the manager or connection info is missing or a call
                    // throws.
                    String macAddress = wifiInf.getMacAddress();
                    return macAddress;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Instance method, unlike most here, though it uses only the static context.
     */
    public String getResolution() {
        String _resolution = null;
        try {
            WindowManager wm = (WindowManager) mcontext
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // 屏幕的密度
            float xpixels = dm.widthPixels;
            float ypixels = dm.heightPixels;
            _resolution = xpixels + "x" + ypixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _resolution;
    }

    /**
     * Reports only the Wi-Fi network's connected flag; a null context, absent Wi-Fi info or any
     * exception gives false.
     */
    public boolean isWifiConnected() {
        try {
            if (mcontext != null) {
                ConnectivityManager netManager = (ConnectivityManager) mcontext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = netManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null) {
                    return netInfo.isConnected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same logic as isWifiConnected, but for the mobile network type.
     */
    public boolean isMobileConnected() {
        try {
            if (mcontext != null) {
                ConnectivityManager netManager = (ConnectivityManager) mcontext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = netManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (netInfo != null) {
                    return netInfo.isConnected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getSignature(String key) {
        String recv = "";
        try {
            // Passes an empty first argument, the shared context and the key to native MDString.
            // An Exception leaves the empty string, but Errors such as UnsatisfiedLinkError are
            // not caught and propagate.
            recv = JniClient.MDString("", mcontext, key);
        } catch (Exception e) {

        }
        return recv;
    }

    public int getCpuNums() {
        // Counts the processors available to the VM at call time.
        int cpuNums = Runtime.getRuntime().availableProcessors();
        return cpuNums;
    }

    public String getSDKConfig() {
        String recv = "";
        try {
            // Loads the asset named by SDK_CONFIG_FILE through CommonUtility; an IOException
            // leaves the empty string.
            recv = CommonUtility.loadAssets(mcontext, SDK_CONFIG_FILE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return recv;
    }

    /*
     * isProxyNet " Function description:Determine whether there is a proxy
     * network "
     *
     * @param Context "context"
     *
     * @return boolean "Does proxy network; Return true."
     */
    public static boolean isProxyNet(Context context) {
        boolean isProxy = false;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String proxyAddress;
            // On API level 14 and up the JVM http.proxyHost property is read, otherwise
            // Proxy.getHost(context). Any non-empty host counts as a proxy, and any exception
            // gives false.
            boolean sdkVersionAboveHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
            if (sdkVersionAboveHoneycomb) {
                proxyAddress = System.getProperty("http.proxyHost");
            } else {
                proxyAddress = Proxy.getHost(context);
            }
            isProxy = !TextUtils.isEmpty(proxyAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isProxy;
    }

}
