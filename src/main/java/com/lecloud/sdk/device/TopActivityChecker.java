/*
 * Reports whether the top activity of the most recent task belongs to another package; a null
 * context or an empty task list gives false.
 */
package com.lecloud.sdk.device;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class TopActivityChecker {

    public static boolean isOtherAppOnTop(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task returns only the most recent one.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
        return !list.isEmpty() && !list.get(0).topActivity.getPackageName().equals(context.getPackageName());
    }
}
