/*
 * Handles the update check started by MainActivity: a new version stores today's time and shows
 * the update dialog, while no update does nothing.
 */
package com.letv.autoapk.ui.main;

import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.update.UpdateCallback;
import com.letv.autoapk.update.UpdateManager;

class MainUpdateCallback implements UpdateCallback {
	final MainActivity activity;
	final UpdateManager updater;
	
	MainUpdateCallback(MainActivity activity, UpdateManager updater) {
		this.activity = activity;
		this.updater = updater;
	}

	@Override
	public void onNoUpdate() {
		
	}

	@Override
	public void onNewVersion(String url, String versionName) {
		// The dialog is shown and the time saved only while the activity is alive, since a
		// destroyed activity cannot host it.
		if(!activity.isDestroyed()){
			final String newUpdateTime = String.valueOf(System.currentTimeMillis());
			// MainActivity.onPostCreate compares this value with today to skip a second check on
			// the same day.
			MyApplication.getInstance().putValue("updateversion", newUpdateTime);
			updater.showUpdateDialog(url,activity, versionName);
		}
	}
	
}
