/*
 * Checks how JarLoader installs the ad plugin APK into the private dex directory and records its
 * version in the letv_jars preferences under the plugin's package key. The first loadJars copies
 * the bundled APK and records version 1. Later loads look for an _update file beside it: when its
 * version is higher, they promote it together with any pending native library update, and
 * otherwise they delete it.
 */
package com.letv.ad.sdk.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.letv.ad.sdk.plugin.PluginLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class JarLoaderTest {
    /** The placeholder plugin APK (package com.letv.adsdk) built with versionCode 2. */
    private static final String APK_V2 = ""
            + "UEsDBBQAAgAIAAAAIQCPjNn8kAEAAMQDAAATAAAAQW5kcm9pZE1hbmlmZXN0LnhtbJVSu07DMBQ9TvoINC0tYuBRFkaGBhADMMLO"
            + "glQhJqo+aEUboiQwMzPxBQx8AQMzUz+BkX+B41uHhFRIYOvEzrmvc23bcDC1AYUmzi2ggXRcZvbrxD5xQTwSz8Qr4SqgTmwRbeKB"
            + "eCLeiCnxTnwQFdyhjxARRriBjxN+e2TmLafoYCKWBrpkJghoGZM5Y8Q12j+8gbU/eCXV/O/cZQy5jzI6yvz3uQ/JjLgC2/SJOQMc"
            + "weOMWGlI34lEtnL+LaPDIx9QgUdLn37eXF5ItYB8l34dXEn9VTJj/sUY0DNkpmPcSk+9X7r5T0x6qo7o98kPRF9Mrma0t+QEY96I"
            + "7q5Hqz5L/Tr2+C1hFzu0zABYZA/lBnXHWsmIebSa5G6Ae+XwZQEbllJNIiwqFREulIKqswOdB/jkKEoN/pN/yfB6VLhf4Syb8yuZ"
            + "VdscPkHLcHxqqEqXsKtJvozfpuFs6XrmV0vtcA3nGm6B69KMk1jNLeZitd4DkzPRWzd6VUZvIa2zrDnb9J+PS/hCrn+V45Pz+gJQ"
            + "SwECFwMUAAIACAAAACEAj4zZ/JABAADEAwAAEwAAAAAAAAAAACAAtoEAAAAAQW5kcm9pZE1hbmlmZXN0LnhtbFBLBQYAAAAAAQAB"
            + "AEEAAADBAQAAAAA=";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void copiesThePluginOnceAndLoadsItsManager() throws Exception {
        // An empty second argument yields no loaded jars, but the call still installs the plugin.
        assertEquals(0, JarLoader.loadJars(context, "").size());
        File apk = new File(context.getDir("dex", Context.MODE_PRIVATE), "Letv_Ads.apk");
        assertTrue(apk.exists());
        SharedPreferences sp = context.getSharedPreferences("letv_jars", Context.MODE_PRIVATE);
        // Version 1 recorded under the package key is what later updates are compared against.
        assertEquals(1, sp.getInt("com.letv.adsdk", 0));

        // the same config version is not copied again
        Files.write(apk.toPath(), new byte[]{1});
        JarLoader.loadJars(context, "");
        assertEquals(1, apk.length());

        // The manager class is requested by APK name, package and simple name, and must come back
        // under its fully qualified name.
        assertEquals("com.letv.adsdk.AdSDKManager",
                PluginLoader.loadClass(context, "Letv_Ads.apk", "com.letv.adsdk", "AdSDKManager").getName());
    }

    @Test
    public void promotesANewerUpdateAndDropsAnOlderOne() throws Exception {
        JarLoader.loadJars(context, "");
        File dex = context.getDir("dex", Context.MODE_PRIVATE);
        File apk = new File(dex, "Letv_Ads.apk");
        File update = new File(dex, "Letv_Ads.apk_update");
        File adlibs = context.getDir("adlibs", Context.MODE_PRIVATE);
        SharedPreferences sp = context.getSharedPreferences("letv_jars", Context.MODE_PRIVATE);
        // Decoded to the bytes written as the update file in each step below.
        byte[] v2 = Base64.getDecoder().decode(APK_V2);

        // an update of version 2 over the recorded 1 replaces the APK and its native lib
        Files.write(update.toPath(), v2);
        Files.write(new File(adlibs, "libLetvAdSDK.so_update").toPath(), new byte[]{2});
        // Version 2 beats the recorded 1, so the update replaces the APK, the .so_update replaces
        // libLetvAdSDK.so, and the record becomes 2.
        JarLoader.loadJars(context, "");
        assertFalse(update.exists());
        assertArrayEquals(v2, Files.readAllBytes(apk.toPath()));
        assertArrayEquals(new byte[]{2}, Files.readAllBytes(new File(adlibs, "libLetvAdSDK.so").toPath()));
        assertEquals(2, sp.getInt("com.letv.adsdk", 0));

        // an update no newer than the recorded version is deleted with the current native lib
        Files.write(update.toPath(), v2);
        // The update's version 2 equals the recorded 2, so it is not newer; an equal version is
        // dropped just like an older one.
        JarLoader.loadJars(context, "");
        assertFalse(update.exists());
        assertFalse(new File(adlibs, "libLetvAdSDK.so").exists());
        assertArrayEquals(v2, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aFailedPromotionIsRetriedOnTheNextLoad() throws Exception {
        JarLoader.loadJars(context, "");
        File dex = context.getDir("dex", Context.MODE_PRIVATE);
        File apk = new File(dex, "Letv_Ads.apk");
        File update = new File(dex, "Letv_Ads.apk_update");
        SharedPreferences sp = context.getSharedPreferences("letv_jars", Context.MODE_PRIVATE);
        byte[] v2 = Base64.getDecoder().decode(APK_V2);
        Files.write(update.toPath(), v2);

        // the APK can't be written (a folder stands in its place): version 1 stays recorded
        assertTrue(apk.delete() && apk.mkdir());
        JarLoader.loadJars(context, "");
        // Because the promotion failed, the record stays at 1 and the update file is kept for the
        // next attempt.
        assertEquals(1, sp.getInt("com.letv.adsdk", 0));
        assertTrue(update.exists());

        // Removing the directory clears the way; the next load retries the promotion and completes
        // it to version 2.
        assertTrue(apk.delete());
        JarLoader.loadJars(context, "");
        assertArrayEquals(v2, Files.readAllBytes(apk.toPath()));
        assertEquals(2, sp.getInt("com.letv.adsdk", 0));
    }
}
