/*
 * Negative-button handler for the clear-history dialog; it cancels the dialog, which also fires
 * any cancel listener set on that dialog.
 */
package com.letv.autoapk.ui.search;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {
    final SearchFragment fragment;

    ClearCancelListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
