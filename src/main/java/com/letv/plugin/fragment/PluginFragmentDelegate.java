/*
 * Base for plugin fragments: setProxy records the hosting proxy fragment and the plugin jar's name
 * and package, then switches that proxy's resources to the plugin jar.
 */
package com.letv.plugin.fragment;

import android.app.Fragment;

import com.letv.plugin.core.loader.PluginProxy;
import com.letv.ad.sdk.loader.LogUtil;

public abstract class PluginFragmentDelegate extends Fragment {
	protected Fragment proxyFragment;
	protected String jarName;
	protected String jarPackageName;

	public void setProxy(Fragment proxyFragment, String jarName,
			String jar_packagename) {
		LogUtil.info("FragmentPlugin", "setProxy..proxyFragment="
				+ proxyFragment + ",jarname=" + jarName
				+ ",jar_packagename=" + jar_packagename);
		this.proxyFragment = proxyFragment;
		this.jarName = jarName;
		this.jarPackageName = jar_packagename;
		updateResourcePath(true);
	}

	/**
	 * setProxy must run first so proxyFragment is set, and the proxy must implement PluginProxy;
	 * passing false clears the jar name and package on it.
	 */
	public void updateResourcePath(boolean isPlugin) {
		if (isPlugin) {
			((PluginProxy) this.proxyFragment).setResourcePath(true, jarName,
					jarPackageName);
		} else {
			((PluginProxy) this.proxyFragment).setResourcePath(false, null,
					null);
		}
	}

}
