/*
 * Cancel callback for PlayRecordFragment dialogs that calls cancel on the dialog once more and
 * then finishes the fragment's activity, so backing out of the dialog also leaves the screen.
 */
package com.letv.autoapk.ui.account2;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener {
        final PlayRecordFragment fragment;

        CancelDismissListener(PlayRecordFragment frag) {
            fragment = frag;
        }

        public void onCancel(DialogInterface paramDialogInterface) {
            paramDialogInterface.cancel();
            fragment.getActivity().finish();
        }
    }
