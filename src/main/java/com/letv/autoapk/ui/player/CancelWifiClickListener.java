/*
 * Dialog button handler that stores false under the "notonlywifi" flag, which
 * NetworkChangeReceiver3 and ControlClickListener2 check before offering the network dialog again.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.context.MyApplication;

class CancelWifiClickListener implements DialogInterface.OnClickListener {
	CancelWifiClickListener(PlayerFragment3 owner){this.owner=owner;}
	final PlayerFragment3 owner;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MyApplication.getInstance().putBoolean("notonlywifi", false);
    }
}
