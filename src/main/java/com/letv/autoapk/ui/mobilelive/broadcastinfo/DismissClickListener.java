/*
 * Handles the button of the exit dialog shown after a successful upload: it dismisses the dialog,
 * then finishes the fragment's activity.
 */
package com.letv.autoapk.ui.mobilelive.broadcastinfo;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener {
    final BroadcastInfoFragment fragment;
    final Dialog dialog;

    DismissClickListener(BroadcastInfoFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
