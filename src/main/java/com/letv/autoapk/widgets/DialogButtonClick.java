/*
 * Routes a dialog button click to the builder's listener and then closes the dialog.
 */
package com.letv.autoapk.widgets;

import android.content.DialogInterface;
import android.view.View;

/**
 * A CommonDialog button: tells the listener which button, then closes the dialog.
 */
class DialogButtonClick implements View.OnClickListener {

    final CommonDialog dialog;
    final DialogInterface.OnClickListener listener;
    final int which;

    DialogButtonClick(CommonDialog dialog, DialogInterface.OnClickListener listener, int which) {
        this.dialog = dialog;
        this.listener = listener;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss; a null listener only dismisses.
        if (listener != null) {
            listener.onClick(dialog, which);
        }
        dialog.dismiss();
    }
}
