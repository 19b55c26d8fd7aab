/*
 * Stores notonlywifi as false when the dialog button is pressed, so later switches to mobile data
 * show the network dialog again instead of a toast.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.context.MyApplication;

class WifiCancelListener implements DialogInterface.OnClickListener {
	final PlayerFragment fragment;

	WifiCancelListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		MyApplication.getInstance().putBooleanPref("notonlywifi", false);
	}
}
