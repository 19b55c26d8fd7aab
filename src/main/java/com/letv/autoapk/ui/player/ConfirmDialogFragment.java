/*
 * Message dialog that cannot be cancelled; initViews wires its confirm button to a handler that
 * dismisses it and then calls the listener set through setOnConfirmListener.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.base.dialog.BaseDialogFragment;

public class ConfirmDialogFragment extends BaseDialogFragment
{

    /**
     * Read by ConfirmDialogClickListener on each confirm click, after the dialog has been
     * dismissed.
     */
    DialogInterface.OnClickListener confirmListener;

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_message;
    }

    public void setOnConfirmListener(DialogInterface.OnClickListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void initViews(View parent, Bundle savedInstanceState)
    {
        findView(R.id.confirm_btn).setOnClickListener(new ConfirmDialogClickListener(this));
        // Back press and outside touches cannot close the dialog.
        setCancelable(false);
    }
}
