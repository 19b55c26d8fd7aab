// Stand-in for xUtils3's org.xutils.common.util.DensityUtil: dp/px conversion from the app's display metrics.
package org.xutils.common.util;

import org.xutils.x;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static float getDensity() {
        return x.app().getResources().getDisplayMetrics().density;
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * getDensity() + 0.5f);
    }
}
