/*
 * Watches connectivity broadcasts. When the active network changes to a connected non-Wi-Fi
 * network, it pauses danmaku and video. It then shows a toast or the fragment's network dialog,
 * depending on the stored notonlywifi preference. It remembers the last network type, so repeated
 * broadcasts for the same type do nothing.
 */
package com.letv.autoapk.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.context.MyApplication;

class NetworkChangeReceiver extends BroadcastReceiver {
	final PlayerFragment fragment;
	/**
	 * Starts as Wi-Fi, so a first broadcast that reports Wi-Fi changes nothing.
	 */
	int lastNetworkType = ConnectivityManager.TYPE_WIFI;
	NetworkChangeReceiver(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			int newNetworkType = ConnectivityManager.TYPE_WIFI;
			// A missing active network is treated as Wi-Fi. That also keeps the later getState
			// call from running on null, because the non-Wi-Fi test fails first.
			if (networkInfo == null) newNetworkType = ConnectivityManager.TYPE_WIFI;
			else newNetworkType = networkInfo.getType();
			// Broadcasts that report no connectivity leave lastNetworkType unchanged.
			if (!noConnectivity && lastNetworkType != newNetworkType) {
				lastNetworkType = newNetworkType;
				if (newNetworkType != ConnectivityManager.TYPE_WIFI &&
						networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					if (fragment.danmakuView != null && fragment.danmakuView.isPrepared()) {
						if (!fragment.danmakuView.isPaused())
							fragment.danmakuView.pause();
					}
					if (fragment.videoView != null) {
						if (fragment.videoView.isPlaying())
							fragment.videoView.pause();
					}
					if (MyApplication.getInstance().getBooleanPref("notonlywifi"))
						fragment.baseActivity.showToast(fragment.getStringSafe(R.string.player_not_wifi_confirm), Toast.LENGTH_LONG);
					else
						fragment.showNetworkDialog();
				}
			}
		}
	}
}
