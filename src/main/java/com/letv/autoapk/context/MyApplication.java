/*
 * Is registered as the Application and sets the static instance in onCreate, so getInstance and
 * getAppContext return null until then. Config getters read app resources and never the store.
 * Login, VIP and other flags go through putValue and getValue, and the many put and get names are
 * plain aliases for those two. Services are created once and handed out from here: DAOs, the open
 * SDK manager, the pay manager and the navigator.
 */
package com.letv.autoapk.context;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.letv.autoapk.R;
import com.letv.autoapk.base.db.BaseDao;
import com.letv.autoapk.boss.PayManager;
import com.letv.autoapk.boss.VipListener;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.open.OpenSdkManager;

import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide state: tenant config, one key/value store behind every put and get name, the DAOs
 * and the open SDK manager. Strings, numbers and booleans persist in shared preferences as text;
 * other values (lists, beans) are kept for the life of the process.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private SharedPreferences preferences;
    private final Map<String, Object> objects = new HashMap<String, Object>();
    private final Map<String, BaseDao> daos = new HashMap<String, BaseDao>();
    private OpenSdkManager openSdkManager;
    private final PayManager payManager = new PayManager();
    private final Navigator navigator = new Navigator();
    private VipListener vipListener;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must be set before any put or get, since every alias ends in this one preferences file.
        preferences = getSharedPreferences("autoapk", Context.MODE_PRIVATE);
        x.Ext.init(this);
        // Lets Navigator follow which activity is in front, for every screen of the process.
        registerActivityLifecycleCallbacks(navigator);
        // opensdk.xml loads in the background: started here, it is ready before a screen shares or signs in
        getOpenSdkManager();
    }

    public String getTenantId() {
        return getString(R.string.tenant_id);
    }

    public String getGtpId() {
        return getString(R.string.gtp_id);
    }

    public String getClientId() {
        return getString(R.string.client_id);
    }

    public int getBossState() {
        return getResources().getInteger(R.integer.boss_state);
    }

    public int getVipMode() {
        return getResources().getInteger(R.integer.vip_mode);
    }

    public int getPayMode() {
        return getResources().getInteger(R.integer.pay_mode);
    }

    /**
     * Only the saved text "true" counts as logged in; a missing key or any other value counts as
     * logged out.
     */
    public boolean isLogin() {
        return getBoolean("isLogin");
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    // The one store. Every put name writes here, every get name reads here.
    public synchronized void putValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Text, numbers and booleans go to preferences as strings and drop any in-memory value
        // under the key. Anything else goes to the map and drops the saved string, so a key never
        // lives in both. Passing null to putString removes the preference, so putting null clears
        // the key.
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            objects.remove(key);
            editor.putString(key, value == null ? null : String.valueOf(value));
        } else {
            objects.put(key, value);
            editor.remove(key);
        }
        // apply updates the in-memory preferences at once and writes them to disk later, so a
        // following getValue already sees the new value.
        editor.apply();
    }

    public synchronized String getValue(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Checks the map first, then the saved string: after putData("vipinfo", list) this returns the
     * list, but after putInt("n", 5) it returns the text "5", not an Integer.
     */
    public synchronized Object getData(String key) {
        return objects.containsKey(key) ? objects.get(key) : getValue(key);
    }

    public boolean getBoolean(String key) {
        // parseBoolean is true only for "true", in any letter case; null and any other text give
        // false.
        return Boolean.parseBoolean(getValue(key));
    }

    public int getInt(String key) {
        String value = getValue(key);
        try {
            // e.g. putInt("n", 5) reads back as 5. A missing key gives 0, and text such as "3.5"
            // is logged and also gives 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            ErrorLogger.logWarn("MyApplication", key + " is not a number: " + value);
            return 0;
        }
    }

    public void put(String key, Object value) {
        putValue(key, value);
    }

    public void putPreference(String key, Object value) {
        putValue(key, value);
    }

    public void putData(String key, Object value) {
        putValue(key, value);
    }

    public void putBoolean(String key, boolean value) {
        putValue(key, value);
    }

    public void putBooleanPref(String key, boolean value) {
        putValue(key, value);
    }

    public void putFlag(String key, boolean value) {
        putValue(key, value);
    }

    public void putString(String key, String value) {
        putValue(key, value);
    }

    public void putStringPref(String key, String value) {
        putValue(key, value);
    }

    public void putConfig(String key, String value) {
        putValue(key, value);
    }

    public void setInfo(String key, String value) {
        putValue(key, value);
    }

    public void putInt(String key, int value) {
        putValue(key, value);
    }

    public String getPreference(String key) {
        return getValue(key);
    }

    public String getString(String key) {
        return getValue(key);
    }

    public boolean getBooleanPref(String key) {
        return getBoolean(key);
    }

    public boolean getFlag(String key) {
        return getBoolean(key);
    }

    /** One DAO per class, built with its (Context) constructor. */
    public synchronized BaseDao getDao(String className) {
        // Cached per class name. A failed build is not cached, so the next call tries again and
        // returns null again if it still fails.
        BaseDao dao = daos.get(className);
        if (dao == null) {
            try {
                // The class must extend BaseDao and have a public constructor taking a Context;
                // the application is passed in.
                dao = (BaseDao) Class.forName(className).getConstructor(Context.class).newInstance(this);
                daos.put(className, dao);
            } catch (Exception e) {
                ErrorLogger.reportException(e);
            }
        }
        return dao;
    }

    public synchronized OpenSdkManager getOpenSdkManager() {
        // Built lazily under the lock, so onCreate's early call and all later callers share one
        // manager.
        if (openSdkManager == null) {
            openSdkManager = new OpenSdkManager(this);
        }
        return openSdkManager;
    }

    public PayManager getPayLauncher() {
        return payManager;
    }

    public PayManager getPayManager() {
        return payManager;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public VipListener getVipListener() {
        return vipListener;
    }

    public void setVip(boolean vip) {
        // Stored as the text "true" or "false", which getBoolean("vip") reads back.
        putValue("vip", vip);
    }
}
