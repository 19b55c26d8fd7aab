/*
 * Connectivity broadcast receiver that reloads the comment fragment once a network becomes active
 * again. It reloads only if the fragment's reloadOnConnect flag is set and neither info nor
 * playback is marked unavailable. It sets reconnected to true before calling reload.
 */
package com.letv.autoapk.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播
 */
class NetworkChangeReceiver2 extends BroadcastReceiver {

	final CommentFragment fragment;

	NetworkChangeReceiver2(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			// A broadcast with no active network, such as a disconnect, triggers nothing.
			if (activeNetInfo != null) {// 有网络
				if (!fragment.reloadOnConnect) {
					return;
				}
				// Content already marked unavailable is not reloaded, even when the connection
				// returns.
				if (fragment.infoUnavailable || fragment.playUnavailable) {
					return;
				}
				fragment.reconnected = true;
				fragment.reload();
			}
		}

	}

}
