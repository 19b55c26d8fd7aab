/*
 * Handles a tap on a suggestion row by turning the word into a new history entry, storing it and
 * starting a search for it.
 */
package com.letv.autoapk.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.letv.autoapk.dao.SearchHistoryInfo;

class MatchWordClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    MatchWordClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        fragment.hideKeyboard(view);
        SearchHistoryInfo info = new SearchHistoryInfo();
        // The row index is used directly on matchWords, so suggestion rows must keep that list's
        // order. The word is trimmed and saved without the suffix that typed searches get.
        info.setSarchTitle(fragment.matchWords.get(i).trim());
        fragment.saveHistory(info);
        fragment.startSearch(info.getSarchTitle());
    }
}
