/*
 * Opens FavoriteFragment inside the generic ContainerActivity, which learns what to show from the
 * "fragmentname" extra holding the fragment's class name.
 */
package com.letv.autoapk.ui.favorite;

import android.app.Activity;
import android.content.Intent;

import com.letv.autoapk.base.activity.ContainerActivity;

/**
 * Opens the favourites (collection) list.
 */
public class FavoriteLauncher {

    public static void load(Activity activity) {
        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtra("fragmentname", FavoriteFragment.class.getName());
        activity.startActivity(intent);
    }
}
