/*
 * Caches one Resources object for the plugin archive, tied to the class loader it was built for.
 * getInstance rebuilds it whenever a different loader arrives. Before asking the package manager
 * for the archive's resources, it points the archive's ApplicationInfo at the copied file.
 */
package com.letv.ad.sdk.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;

import com.letv.ad.sdk.loader.JarLoader;

/**
 * The resources of the ad plugin APK, read from the copied archive.
 */
public class JarResources {
    private static JarResources instance;
    private final ClassLoader classLoader;
    private Resources resources;

    private JarResources(ClassLoader classLoader, Resources resources) {
        this.classLoader = classLoader;
        this.resources = resources;
    }

    /**
     * Null while the plugin is not loaded; the resources stay null if the archive can't be read.
     */
    public static synchronized JarResources getInstance(ClassLoader classLoader, Context context) {
        if (classLoader == null) {
            return null;
        }
        // Loaders are compared by identity, so any other loader instance forces a rebuild, even
        // when the archive path is unchanged.
        if (instance == null || instance.classLoader != classLoader) {
            Resources res = null;
            String path = JarLoader.getDexJarPath(context, "Letv_Ads.apk");
            PackageInfo pi = JarLoader.getArchiveInfo(context, path);
            if (pi != null && pi.applicationInfo != null) {
                // Both source dirs are set to the copied file, so getResourcesForApplication loads
                // the resources from that file.
                pi.applicationInfo.sourceDir = path;
                pi.applicationInfo.publicSourceDir = path;
                try {
                    res = context.getPackageManager().getResourcesForApplication(pi.applicationInfo);
                } catch (Exception e) {
                    // Any failure still creates and caches an instance, so later calls with the
                    // same loader get null resources without retrying.
                    res = null;
                }
            }
            instance = new JarResources(classLoader, res);
        }
        return instance;
    }

    public Resources getResources() {
        return resources;
    }
}
