/*
 * Dialog button handler for PlayRecordFragment: cancels the dialog, then finishes the fragment's
 * activity, so pressing it closes the whole screen.
 */
package com.letv.autoapk.ui.account2;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PlayRecordFragment fragment;

    CancelClickListener(PlayRecordFragment frag) {
        fragment = frag;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
        fragment.getActivity().finish();
    }
}
