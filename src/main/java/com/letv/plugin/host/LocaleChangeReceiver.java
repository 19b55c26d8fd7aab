/*
 * Broadcast receiver that asks its ConfigHost to refresh the local configuration when the system
 * locale changes.
 */
package com.letv.plugin.host;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.letv.ad.sdk.loader.LogUtil;

class LocaleChangeReceiver extends BroadcastReceiver {
	final ConfigHost configHost;

	LocaleChangeReceiver(ConfigHost configHost) {
		this.configHost = configHost;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		LogUtil.info("clf", "config...action=" + action);
		// Any other action is logged and otherwise ignored.
		if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
			configHost.updateLocalConfig();
		}
	}

}
