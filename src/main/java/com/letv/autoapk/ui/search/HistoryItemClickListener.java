/*
 * Handles a tap on a history cell. It hides the keyboard, saves the tapped entry again, then
 * searches for its title with the suffix that SearchKeyListener appends removed.
 */
package com.letv.autoapk.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.letv.autoapk.dao.SearchHistoryInfo;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    HistoryItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adaptView, View view, int postion, long id) {
        fragment.hideKeyboard(view);
        SearchHistoryInfo info = (SearchHistoryInfo) adaptView.getItemAtPosition(postion);
        fragment.saveHistory(info);
        // replace removes every occurrence of that character in the title, not only a trailing
        // one.
        fragment.startSearch(info.getSarchTitle().replace("　", ""));
    }
}
