/*
 * Base for plugin code running inside a host Activity: attach binds it to that activity, points
 * the activity's resources at the plugin jar, and builds a PluginLoader from the subclass's class
 * loader. The onPlugin methods are empty hooks for subclasses to override, and the key and touch
 * hooks return false by default.
 */
package com.letv.plugin.host;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.letv.plugin.core.loader.PluginLoader;
import com.letv.plugin.core.loader.PluginProxy;

public abstract class PluginActivityDelegate {
	protected PluginLoader pluginLoader;

	protected ViewGroup rootView;

	protected String jarName;
	protected String jarPackageName;
	protected Activity activity;

	protected void onPluginCreate(Bundle savedInstanceState) {
	}

	public void attach(Activity activity, String jarName,
			String jar_packagename) {
		this.activity = activity;
		this.jarName = jarName;
		this.jarPackageName = jar_packagename;
		this.rootView = (ViewGroup) activity.findViewById(android.R.id.content);
		// Resources are switched to the plugin jar before createClassLoader runs, and a new
		// PluginLoader replaces any earlier one on each attach call.
		updateResourcePath(true);
		pluginLoader = new PluginLoader(activity, createClassLoader());
	}

	protected void onPluginStart() {
	}

	protected void onPluginResume() {
	}

	protected void onPluginPause() {
	}

	protected void onPluginStop() {
	}

	protected void onPluginDestroy() {
	}

	protected void onPluginRestart() {
	}

	protected void onPluginActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	public boolean onPluginKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onPluginTouchEvent(MotionEvent event) {
		return false;
	}

	public void onPluginWindowFocusChanged(boolean hasFocus) {
	}

	protected void onPluginNewIntent(Intent intent) {
	}

	protected void onPluginSaveState(Bundle savedInstanceState) {
	}

	protected void onPluginRestoreState(Bundle savedInstanceState) {
	}

	public void onPluginConfigurationChanged(Configuration newConfig) {
	}

	public void onPluginBackPressed() {
	}

	/**
	 * The activity given to attach must implement PluginProxy; false hands null jar name and
	 * package to it instead of the plugin's.
	 */
	public void updateResourcePath(boolean isPlugin) {
		if (isPlugin) {
			((PluginProxy) this.activity).setResourcePath(true, jarName,
					jarPackageName);
		} else {
			((PluginProxy) this.activity).setResourcePath(false, null, null);
		}
	}

	/**
	 * Supplies the class loader given to the PluginLoader; attach calls it once per call.
	 */
	protected abstract ClassLoader createClassLoader();

}
