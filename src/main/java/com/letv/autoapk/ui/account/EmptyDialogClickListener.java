/*
 * Dialog click listener whose onClick does nothing, for buttons that need no action beyond what
 * the dialog itself does.
 */
package com.letv.autoapk.ui.account;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    final RegisterFragment owner;

    EmptyDialogClickListener(RegisterFragment owner) {
        this.owner = owner;
    }
}
