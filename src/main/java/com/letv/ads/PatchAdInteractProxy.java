/*
 * Forwards ad-interaction setup by reflection to a PatchAdInteract object loaded from the
 * Letv_Ads.apk plugin. The synchronized getInstance creates the proxy once and, on that same call,
 * looks up the plugin class and gets the plugin object through its static getInstance(Context).
 * The two setters pass their arguments to the plugin methods of the same name and do nothing while
 * that object is null.
 */
package com.letv.ads;

import android.content.Context;

import com.letv.ad.sdk.plugin.PluginLoader;
import com.letv.ads.client.ADClientFunction;
import com.letv.ads.utils.ReflectionUtils;

import java.util.HashMap;

public class PatchAdInteractProxy {
	private static final String TAG = "PatchAdInteractProxy";
	private static Object realSubject;
	private static PatchAdInteractProxy instance;
	
	public synchronized static PatchAdInteractProxy getInstance(Context context) {
		if (instance == null) {
			instance = new PatchAdInteractProxy();
			final Class<?> realClass = PluginLoader.loadClass(context, "Letv_Ads.apk", "com.letv.adsdk", "PatchAdInteract");	
			// When the lookup fails, the proxy is still cached and returned, so realSubject stays
			// null and both setters stay no-ops for the life of the class.
			if (realClass != null) {
				realSubject = ReflectionUtils.callADObjectMethod(null, realClass, "getInstance", 
						new Class<?>[] {Context.class}, new Object[] { context });
			}
		}
		
		return instance;
	}
	
	public void setADClientFunction(ADClientFunction paramADClientFunction) {
		if (realSubject != null) {
			ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(), "setADClientFunction", 
					new Class<?>[]{ADClientFunction.class}, new Object[] { paramADClientFunction });
		}
	}
	
	public void setAdParameter(Context context, HashMap<String, String> paramHashMap) {
		if (realSubject != null) {
			ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(), "setAdParameter", 
					new Class<?>[]{Context.class, HashMap.class}, new Object[] {context, paramHashMap });
		}
	}
}
