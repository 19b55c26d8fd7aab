/*
 * Opens search on tap by passing the block fragment's baseActivity to SearchLauncher.launch.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;

import com.letv.autoapk.ui.search.SearchLauncher;

class SearchClickListener2 implements View.OnClickListener {
    final RecommendBlockFragment fragment;

    SearchClickListener2(RecommendBlockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SearchLauncher.launch(fragment.baseActivity);
    }
}
