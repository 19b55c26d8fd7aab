/*
 * A process-wide holder of fixed request parameters, reached through the singleton or through the
 * static helpers.
 */
package com.lecloud.sdk.config;

import android.content.Context;

import com.letv.autoapk.context.MyApplication;

/**
 * Player-wide settings sent with the SDK requests.
 */
public class LeCloudPlayerConfig {
    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final LeCloudPlayerConfig INSTANCE = new LeCloudPlayerConfig();

    private String cf = "android";
    private String spf = "0";
    private String sslAuth = "0";
    /**
     * Defaults to false and is never assigned in this class.
     */
    private boolean developerMode;

    public static LeCloudPlayerConfig getInstance() {
        return INSTANCE;
    }

    public String getCf() {
        return cf;
    }

    public String getSpf() {
        return spf;
    }

    public String getSSL_AUTH() {
        return sslAuth;
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }

    public static String getLangParam() {
        // Reads the default locale on every call, for example "en", so a locale change shows up on
        // the next request.
        return java.util.Locale.getDefault().getLanguage();
    }

    /** The application context (null before the application starts). */
    public static Context getContext() {
        return MyApplication.getInstance();
    }

    public static int getHostType() {
        return 0;
    }
}
