/*
 * Learns the front activity from the lifecycle callbacks that MyApplication registers: a resume
 * sets it, and a pause clears it when it is the same activity. navigate acts only on item 2 while
 * some activity is resumed; any other item, or a call made between screens, is ignored.
 */
package com.letv.autoapk.context;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * MyApplication.getNavigator(): opens the page of an item from the screen in front. The items are the aims
 * boss.LoginLauncher names; 2 (buy) is the purchase page, the membership packages of getPayLauncher().
 * replaceCurrent closes the screen it is opened from.
 */
public class Navigator implements Application.ActivityLifecycleCallbacks {
    static final int ITEM_BUY = 2;
    private Activity front;

    public void navigate(int itemId, boolean replaceCurrent) {
        if (itemId != ITEM_BUY || front == null) {
            return;
        }
        // Kept in a local so that the screen that starts the purchase page is the one finished,
        // whatever the callbacks set meanwhile.
        Activity from = front;
        from.startActivity(MyApplication.getInstance().getPayLauncher().createPayIntent(from));
        if (replaceCurrent) {
            from.finish();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        front = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Compared with the paused activity so that a late pause of an older screen does not clear
        // a newer one.
        if (front == activity) {
            front = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
