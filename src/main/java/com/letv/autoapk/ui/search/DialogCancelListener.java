/*
 * Cancel handler attached in showClearHistoryDialog; whenever the clear-history dialog is
 * cancelled, it calls cancel on that same dialog.
 */
package com.letv.autoapk.ui.search;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final SearchFragment fragment;

    DialogCancelListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.cancel();
    }
}
