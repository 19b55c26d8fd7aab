/*
 * Receiver tied to a MobileLiveDialog: on each broadcast it receives, it finishes the receiving
 * context if that is a BaseActivity2, then dismisses the dialog.
 */
package com.letv.autoapk.ui.mobilelive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.letv.autoapk.base.activity.BaseActivity2;

class FinishReceiver extends BroadcastReceiver {
    final MobileLiveDialog dialog;

    FinishReceiver(MobileLiveDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For any other kind of context, only the dialog is closed.
        if(context instanceof BaseActivity2){
            ((BaseActivity2) context).finish();
        }
        dialog.dismiss();
    }
}
