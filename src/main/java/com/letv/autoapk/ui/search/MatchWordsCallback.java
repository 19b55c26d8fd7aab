/*
 * Binds the fetched suggestion words to the search fragment's list.
 */
package com.letv.autoapk.ui.search;

import android.widget.ArrayAdapter;

import com.letv.autoapk.base.net.NetCallback2;

/**
 * Shows the words MatchWordsRequest put into the fragment's matchWords in the suggestion list, in
 * that order (MatchWordClickListener reads them by row).
 */
class MatchWordsCallback implements NetCallback2 {
    final SearchFragment fragment;

    MatchWordsCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object[] outputs) {
        // Ignores outputs and reads fragment.matchWords instead. A fresh adapter each time
        // replaces the previous suggestions, while a failure leaves them on screen.
        fragment.suggestionList.setAdapter(new ArrayAdapter<String>(fragment.baseActivity,
                android.R.layout.simple_list_item_1, fragment.matchWords));
    }

    @Override
    public void onFailure(int code, String message) {
    }
}
