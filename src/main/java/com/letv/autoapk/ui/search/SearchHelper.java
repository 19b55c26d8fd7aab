/*
 * Passes opening the search screen on to SearchLauncher, with a BaseActivity2 as the context.
 */
package com.letv.autoapk.ui.search;

import com.letv.autoapk.base.activity.BaseActivity2;

/**
 * The channel tab's name for opening search.
 */
public class SearchHelper {
    public static void startSearch(BaseActivity2 activity) {
        SearchLauncher.launch(activity);
    }
}
