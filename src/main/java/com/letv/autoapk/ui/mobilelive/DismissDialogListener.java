/*
 * Click handler that closes the Dialog it was built with; LiveListFragment.showCustomDialog
 * attaches it to that dialog's button.
 */
package com.letv.autoapk.ui.mobilelive;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final LiveListFragment fragment;
    final Dialog dialog;

    DismissDialogListener(LiveListFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
