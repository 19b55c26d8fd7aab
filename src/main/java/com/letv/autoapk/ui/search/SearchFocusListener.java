/*
 * Focus listener for the search input. The history header is visible exactly while the input has
 * focus and is gone once it loses focus.
 */
package com.letv.autoapk.ui.search;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchFragment fragment;

    SearchFocusListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onFocusChange(View focus, boolean isFocus) {
        if (isFocus) {
            fragment.historyHeader.setVisibility(View.VISIBLE);
        } else {
            fragment.historyHeader.setVisibility(View.GONE);
        }
    }
}
