// Host fix for Robolectric (registered in robolectric.properties): AssetManager.list as on a device, which the ad SDK's asset check (LeTvAd) needs.
package com.lecloud.sdk.api.ad.impl;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/** AssetManager.list("") gives the top-level names (Robolectric lists the sub-folders' files with their paths). */
@Implements(AssetManager.class)
public class DeviceAssetList extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        LinkedHashSet<String> names = new LinkedHashSet<String>();
        for (String name : ShadowArscAssetManager14.nativeList(ptr, path)) {
            // Nested entries collapse to their top-level folder, once each, as a device's root
            // listing gives.
            names.add(name.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }
}
