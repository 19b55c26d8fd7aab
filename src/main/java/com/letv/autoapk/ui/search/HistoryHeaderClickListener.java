package com.letv.autoapk.ui.search;

import android.view.View;

/**
 * Tapping the header hides it and moves focus to contentArea. The input box loses focus, so
 * SearchFocusListener keeps the header hidden.
 */
class HistoryHeaderClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    HistoryHeaderClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.historyHeader.setVisibility(View.GONE);
        fragment.hideKeyboard(view);
        // The view is made focusable first, because requestFocus does nothing on a view that
        // cannot take focus.
        fragment.contentArea.setFocusable(true);
        fragment.contentArea.setFocusableInTouchMode(true);
        fragment.contentArea.requestFocus();
        fragment.contentArea.requestFocusFromTouch();
    }
}
