/*
 * Handles the negative button of the mobile data dialog by storing notonlywifi as false through
 * MyApplication, and leaves playback as it is.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.context.MyApplication;

class MobileDataCancelListener implements DialogInterface.OnClickListener {
    final PlayerFragment fragment;

    MobileDataCancelListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MyApplication.getInstance().putBoolean("notonlywifi", false);
    }
}
