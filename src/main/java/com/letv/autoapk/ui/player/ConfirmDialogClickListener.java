/*
 * Confirm-button click handler that closes the dialog fragment, then passes its underlying dialog
 * and button index 0 to the confirm callback.
 */
package com.letv.autoapk.ui.player;

import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener
{


    final ConfirmDialogFragment dialog;
    
    ConfirmDialogClickListener( ConfirmDialogFragment dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        dialog.confirmListener.onClick(dialog.getDialog(), 0);
    }

}
