/*
 * Positive-button handler for the clear-history dialog: it deletes the stored history, empties the
 * fragment's in-memory list, hides the history section, refreshes the grid, then dismisses the
 * dialog.
 */
package com.letv.autoapk.ui.search;

import android.content.DialogInterface;
import android.view.View;

class ClearConfirmListener implements DialogInterface.OnClickListener {
    final SearchFragment fragment;

    ClearConfirmListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        fragment.clearHistory();
        fragment.historyList.clear();
        fragment.historyLayout.setVisibility(View.GONE);
        fragment.historyAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
