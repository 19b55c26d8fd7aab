/*
 * Handles the cancel button of a ConfirmDialogFragment: it dismisses the dialog first, then calls
 * the negative listener, if one was set, with the dialog and index 0.
 */
package com.letv.autoapk.ui.mobilelive;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
    final ConfirmDialogFragment dialog;

    CancelClickListener(ConfirmDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(
                    dialog.getDialog(), 0);
        }
    }
}
