/*
 * Reacts to connectivity broadcasts by tracking the active network type. When a connected network
 * that is not WiFi replaces the previous type, it pauses danmaku and video. It then either shows a
 * notice toast, when "notonlywifi" is set, or opens the fragment's network dialog.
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

class NetworkChangeReceiver3 extends BroadcastReceiver {
	
	final PlayerFragment3 owner;
	/**
	 * Last seen network type; starting at WiFi means the first WiFi broadcast counts as unchanged.
	 */
	int networkType = ConnectivityManager.TYPE_WIFI;
	NetworkChangeReceiver3(PlayerFragment3 owner){this.owner=owner;}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

			boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			boolean isConnectivity = true;
			
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			
			int nNetTypeTemp = -1;
			
			// A missing active network is treated as WiFi.
			if (networkInfo == null) nNetTypeTemp = ConnectivityManager.TYPE_WIFI;
			else nNetTypeTemp = networkInfo.getType();

			if (noConnectivity) isConnectivity = false; // 网络异常引起的
			// Disconnection broadcasts return before networkType changes, so the type from before
			// the loss is kept. WiFi, then loss, then mobile still counts as a change and pauses
			// playback.
			if (!isConnectivity || networkType == nNetTypeTemp) return;    // 网络类型不变

			networkType = nNetTypeTemp;

			// Only a connected network that is not WiFi pauses playback; a change back to WiFi
			// only updates networkType.
			if (isConnectivity && networkInfo != null && ConnectivityManager.TYPE_WIFI != networkType && networkInfo.getState() == NetworkInfo.State.CONNECTED) { // 如果不是 WiFi连接
				if (owner.danmakuView != null && owner.danmakuView.isPrepared() && !owner.danmakuView.isPaused()) owner.danmakuView.pause();
				if (owner.videoView != null && owner.videoView.isPlaying()) owner.videoView.pause();
				if(MyApplication.getInstance().getBoolean("notonlywifi")){
					owner.baseActivity.showToast(owner.getStringSafe(R.string.prompt_notice), Toast.LENGTH_LONG);
					return;
				}
				owner.showNetworkDialog();
			}
		}
	}
}
