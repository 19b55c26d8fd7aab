package com.letv.autoapk.boss;

import android.content.Context;
import android.content.Intent;

import com.letv.autoapk.base.activity.ContainerActivity;

/**
 * Opens the membership packages page (PackageListFragment, by name); the caller stores what the
 * payment is for under "payForWhat" first.
 */
public class PayLauncher {

    public Intent createPayIntent(Context context) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("fragmentname", "com.letv.autoapk.boss.PackageListFragment");
        return intent;
    }
}
