/*
 * Starts ContainerActivity with the search fragment's class name as an extra.
 */
package com.letv.autoapk.ui.search;

import android.content.Context;
import android.content.Intent;

import com.letv.autoapk.base.activity.ContainerActivity;

/**
 * Opens the search screen (SearchFragment, by name) in a ContainerActivity.
 */
public class SearchLauncher {
    public static void launch(Context context) {
        Intent intent = new Intent(context, ContainerActivity.class);
        // The fully qualified name must match SearchFragment's package and class; renaming either
        // breaks the launch.
        intent.putExtra("fragmentname", "com.letv.autoapk.ui.search.SearchFragment");
        context.startActivity(intent);
    }
}
