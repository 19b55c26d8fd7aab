/*
 * Resolves resource ids by name at run time rather than through a generated R class; each public
 * method fixes the resource type.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the host application's package.
 */
public class ResourceUtil {

    private static int get(Context context, String name, String type) {
        // Searches the package named by context.getPackageName(), so the resources must be built
        // into that app. An unknown name returns 0, which callers must check before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutResource(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getIdResource(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getStringResource(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getDrawableResource(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getColorResource(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getStyleResource(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getAnimResource(Context context, String name) {
        return get(context, name, "anim");
    }

    public static int getArrayIdResouce(Context context, String name) {
        return get(context, name, "array");
    }
}
