/*
 * Hands out one DexClassLoader per plugin archive name and loads plugin classes through it.
 * loadPlugin builds the loader on first use and caches it. loadClass goes through loadPlugin and
 * turns a missing archive or a missing class into null after logging it.
 */
package com.letv.ad.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.letv.ad.sdk.loader.JarLoader;
import com.letv.ad.sdk.loader.LogUtil;

import java.util.HashMap;

import dalvik.system.DexClassLoader;

/**
 * Loads classes of a plugin APK that JarLoader copied to the dex dir (optimized dex in outdex,
 * native libs in adlibs); one class loader per APK, the app's loader as its parent.
 */
public class PluginLoader {
    /**
     * Keyed by jarName, not packageName, and guarded by the class lock that loadPlugin holds.
     * Entries are never removed, so a re-copied archive keeps its first loader for the life of the
     * process.
     */
    private static final HashMap<String, ClassLoader> loaders = new HashMap<String, ClassLoader>();

    /**
     * The class loader of the copied APK, or null while the APK has not been copied.
     */
    public static synchronized ClassLoader loadPlugin(Context context, String jarName, String packageName) {
        ClassLoader loader = loaders.get(jarName);
        if (loader == null) {
            String path = JarLoader.getDexJarPath(context, jarName);
            // Nothing is cached on this path, so a later call tries again once the archive has
            // been copied.
            if (TextUtils.isEmpty(path)) {
                LogUtil.error("PluginLoader", packageName + " not copied: " + jarName);
                return null;
            }
            loader = new DexClassLoader(path, JarLoader.getOutDexDir(context),
                    context.getDir("adlibs", Context.MODE_PRIVATE).getAbsolutePath(), context.getClassLoader());
            loaders.put(jarName, loader);
        }
        return loader;
    }

    /**
     * The class packageName.className of the plugin, or null when the APK or the class is missing.
     */
    public static Class<?> loadClass(Context context, String jarName, String packageName, String className) {
        // loadClass itself is not synchronized; only the lookup and creation of the loader are.
        ClassLoader loader = loadPlugin(context, jarName, packageName);
        if (loader == null) {
            return null;
        }
        try {
            // The class name is built by joining with a dot, e.g. packageName a.b and className
            // Foo give a.b.Foo.
            return loader.loadClass(packageName + "." + className);
        } catch (ClassNotFoundException e) {
            LogUtil.error("PluginLoader", "no class " + packageName + "." + className);
            return null;
        }
    }
}
