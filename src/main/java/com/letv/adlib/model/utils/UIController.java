/*
 * Reports screen orientation from the current resources configuration. Portrait and undefined
 * orientations both count as not landscape.
 */
package com.letv.adlib.model.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen state checks.
 */
public class UIController {
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
