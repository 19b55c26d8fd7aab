/*
 * Click listener for the image added by addCloseButton; each click launches search through
 * SearchLauncher with the fragment's activity.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;

import com.letv.autoapk.ui.search.SearchLauncher;

class SearchClickListener3 implements View.OnClickListener {

    final RecommendFragment fragment;

    SearchClickListener3(RecommendFragment recommendFragment) {
    	this.fragment = recommendFragment;
	}
    
    @Override
    public void onClick(View v) {
        SearchLauncher.launch(fragment.baseActivity);
    }

}
