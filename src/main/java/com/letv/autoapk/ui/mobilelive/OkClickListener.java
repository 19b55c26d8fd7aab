/*
 * Handles the OK button of a ConfirmDialogFragment: it dismisses the dialog first, then calls the
 * positive listener, if one was set, with the dialog and index 0.
 */
package com.letv.autoapk.ui.mobilelive;

import android.view.View;

class OkClickListener implements android.view.View.OnClickListener {
    final ConfirmDialogFragment dialog;

    OkClickListener(ConfirmDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(
                    dialog.getDialog(), 0);
        }
    }
}
