/*
 * Dialog button listener that slides the retry button from its current offset back to 0, and does
 * nothing when the button is already shown (translationY 0).
 */
package com.letv.autoapk.ui.mobilelive;

import android.content.DialogInterface;

/**
 * "Retry later" of the failed-load message: brings the retry button back into view.
 */
class MessageNegativeListener implements DialogInterface.OnClickListener {
    final LiveListFragment fragment;

    MessageNegativeListener(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.translationY != 0) {
            fragment.animateButton(fragment.translationY, 0);
        }
    }
}
