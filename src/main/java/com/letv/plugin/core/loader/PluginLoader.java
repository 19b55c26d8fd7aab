/*
 * Pairs a host activity with the class loader given for a plugin, keeping both in final fields set
 * only by the constructor.
 */
package com.letv.plugin.core.loader;

import android.app.Activity;

/**
 * Loads the classes of a plugin attached to a host activity.
 */
public class PluginLoader {
    private final Activity activity;
    private final ClassLoader classLoader;

    public PluginLoader(Activity activity, ClassLoader classLoader) {
        this.activity = activity;
        this.classLoader = classLoader;
    }
}
