/*
 * Mixed helpers: connectivity through ConnectionUtils, keyboard hiding, a stable device id, the
 * locale's country, file-size text and date parsing.
 */
package com.letv.autoapk.utils;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.letv.autoapk.context.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

/**
 * Device, keyboard and formatting helpers.
 */
public class SystemUtils {

    public static boolean isNetworkAvailable(Context context) {
        return ConnectionUtils.isNetworkConnected(context);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the service is missing or the view is null.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The Android id, or an id made once and kept in the app's store when there is none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // With no Android id, the first call stores a random UUID without dashes (32 hex
        // characters) under "deviceId". Later calls read that value back, so it stays the same.
        if (id == null || id.length() == 0) {
            MyApplication app = MyApplication.getInstance();
            id = app.getValue("deviceId");
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                app.putValue("deviceId", id);
            }
        }
        return id;
    }

    public static String getCountryCode(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String formatFileSize(long size) {
        // Example: 1023 gives "1023B"; 1536 is divided once to 1.5 and gives "1.5KB".
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // Stops at TB, so 2^50 bytes reads "1024.0TB". Locale.US keeps a dot as the decimal point.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    /** Seconds since the epoch of a date written in the given pattern. */
    public static long parseTimestamp(String date, String format) throws ParseException {
        // Uses the default locale and time zone. Milliseconds are divided by 1000, dropping any
        // fraction, and unparseable text throws ParseException.
        return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime() / 1000;
    }
}
