/*
 * Cancel callback for PlayRecordFragment dialogs that does nothing, so cancelling leaves the
 * activity open, unlike CancelDismissListener.
 */
package com.letv.autoapk.ui.account2;

import android.content.DialogInterface;

class EmptyCancelListener implements DialogInterface.OnCancelListener {
        final PlayRecordFragment fragment;

        EmptyCancelListener(PlayRecordFragment frag) {
            fragment = frag;
        }

        public void onCancel(DialogInterface dialog) {

        }
    }
