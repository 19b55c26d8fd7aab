/*
 * Key listener on the search input. Enter starts a search from the typed text and saves it to
 * history first; blank input only shows a toast.
 */
package com.letv.autoapk.ui.search;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.dao.SearchHistoryInfo;

class SearchKeyListener implements View.OnKeyListener {
    final SearchFragment fragment;

    SearchKeyListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the Enter press is handled. Its key-up event and every other key return false and
        // reach the input normally.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.hideKeyboard(view);
            if (fragment.searchInput.getText().toString().trim().isEmpty()) {
                fragment.searchInput.setText("");
                Toast.makeText(fragment.getActivity(), R.string.input_empty, Toast.LENGTH_SHORT).show();
                return true;
            }
            SearchHistoryInfo info = new SearchHistoryInfo();
            String keyword = fragment.searchInput.getText().toString();
            // The stored title is the trimmed text plus a one-character suffix that
            // HistoryItemClickListener strips before searching. The search itself uses the
            // untrimmed text.
            info.setSarchTitle(keyword.trim() + "　");
            fragment.saveHistory(info);
            // Setting the same text again still fires SearchTextWatcher, which sends another
            // suggestion request.
            fragment.searchInput.setText(keyword);
            fragment.startSearch(keyword);
            return true;
        }
        return false;
    }
}
