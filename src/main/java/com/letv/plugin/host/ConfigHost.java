/*
 * Activity host of plugin screens that listens for system locale changes for its whole life,
 * registering LocaleChangeReceiver in onCreate and removing it in onDestroy. updateLocalConfig
 * copies the system configuration into this activity's resources. setResourcePath records the
 * plugin's jar and package.
 */
package com.letv.plugin.host;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;

import com.letv.plugin.core.loader.PluginProxy;

/**
 * Host activity of plugin screens; reapplies its configuration when the locale changes.
 */
public class ConfigHost extends Activity implements PluginProxy {
    private LocaleChangeReceiver localeChangeReceiver;
    protected String jarName;
    protected String jarPackageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localeChangeReceiver = new LocaleChangeReceiver(this);
        // Registration here and the unregister in onDestroy must stay paired; unregistering a
        // receiver that was never registered throws.
        registerReceiver(localeChangeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(localeChangeReceiver);
        super.onDestroy();
    }

    /**
     * Reloads the resources with the current system configuration (locale).
     */
    public void updateLocalConfig() {
        Resources res = getResources();
        // Keeps the current display metrics but takes the system's configuration, so a changed
        // locale shows in strings loaded afterwards.
        res.updateConfiguration(Resources.getSystem().getConfiguration(), res.getDisplayMetrics());
    }

    @Override
    public void setResourcePath(boolean isPlugin, String jarName, String jarPackageName) {
        this.jarName = jarName;
        this.jarPackageName = jarPackageName;
    }
}
