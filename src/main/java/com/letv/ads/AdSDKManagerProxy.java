/*
 * Forwards ad calls by reflection to an AdSDKManager object loaded from the Letv_Ads.apk plugin.
 * Call getInstance first: on its first call it loads the jars, looks up the plugin class, gets the
 * plugin object through that class's static getInstance(Context) and builds JarResources for the
 * plugin. Every other method reads the shared static realSubject and calls the plugin method of
 * the same name with matching parameter types. While realSubject is null, those methods do nothing
 * or return null or false. The proxy itself is the single instance held by Holder.
 */
package com.letv.ads;

import android.content.Context;

import com.letv.ad.sdk.loader.JarLoader;
import com.letv.ad.sdk.plugin.JarResources;
import com.letv.ad.sdk.plugin.PluginLoader;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.bean.AdInfo;
import com.letv.ads.client.ADClickListener;
import com.letv.ads.client.ADEventListener;
import com.letv.ads.client.IAdServiceListener;
import com.letv.ads.utils.LogInfo;
import com.letv.ads.utils.ReflectionUtils;

import java.util.HashMap;
import java.util.Map;

public class AdSDKManagerProxy {
	/**
	 * The plugin's manager object, set during the first getInstance call and read by every
	 * forwarding method; it stays null until then.
	 */
	private static Object realSubject;
	/**
	 * Set to true before the loading steps run, so later getInstance calls skip them even if a
	 * step produced null.
	 */
	private static boolean hasInitJar = false;
	private static final String TAG = "AdSDKManagerProxy";
	public static final String P1 = "0", P2 = "00", P3 = "01";

	/**
	 * Only the first call does the loading work; every call returns the same Holder instance, with
	 * realSubject as the first call left it.
	 */
	public static AdSDKManagerProxy getInstance(Context paramContext) {
		LogInfo.log(TAG, " getInstance hasInitJar=" + hasInitJar);
		if (Holder.instance != null && !hasInitJar) {
			hasInitJar = true;
			LogInfo.log(TAG, "before initJars");
			JarLoader.loadJars(paramContext, "");
			LogInfo.log(TAG, "after initJars");
			final Class<?> realClass = PluginLoader.loadClass(paramContext, "Letv_Ads.apk",
					"com.letv.adsdk", "AdSDKManager");
			// Passes no receiver object, the plugin class and the getInstance(Context) signature
			// to obtain the plugin's manager object.
			realSubject = ReflectionUtils.callADObjectMethod(null, realClass,
					"getInstance", new Class<?>[] { Context.class },
					new Object[] { paramContext });
			// Built from the same plugin package; the result is kept in a local and used only in
			// the log line below.
			JarResources jres = JarResources.getInstance(PluginLoader.loadPlugin(paramContext,
					"Letv_Ads.apk", "com.letv.adsdk"), paramContext);
			LogInfo.log(TAG, "getInstance realClass=" + realClass
					+ "  realSubject=" + realSubject + "  jres=" + jres);
		}
		return Holder.instance;
	}

	public void initAd(Context paramContext,
			HashMap<String, String> paramHashMap) {
		if (realSubject != null) {
			ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(),
					"initAd", new Class<?>[] { Context.class, HashMap.class },
					new Object[] { paramContext, paramHashMap });
		}
	}

	/**
	 * Synchronized on the proxy, so this and playStartAndGetData never run at the same time; the
	 * plugin result is cast to AdInfo.
	 */
	public synchronized AdInfo getAD(Context paramContext,
			HashMap<String, String> paramHashMap) {
		if (realSubject != null) {
            return (AdInfo) ReflectionUtils.callADObjectMethod(realSubject, realSubject.getClass(),
        			"getAD", new Class<?>[] { Context.class, HashMap.class },
        			new Object[] { paramContext, paramHashMap });
		}
		return null;
	}

	public boolean isShowAd() {
		LogInfo.log(TAG, "isShowAd");
		if (realSubject != null) {
			// Null parameter types select the plugin's no-argument isShowAd; the returned Boolean
			// is unboxed.
			return ((Boolean) ReflectionUtils.callADObjectMethod(realSubject,
					realSubject.getClass(), "isShowAd", null)).booleanValue();
		}
		return false;
	}

	public void setShowAd(boolean paramBoolean) {
		LogInfo.log(TAG, "setShowAd showAd=" + paramBoolean);
		if (realSubject != null) {
			// Boolean.TYPE names the primitive boolean parameter of the plugin method; setIsVip
			// and setShowOfflineAd use it the same way.
			ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(),
					"setShowAd", new Class<?>[] { Boolean.TYPE },
					new Object[] { Boolean.valueOf(paramBoolean) });
		}
	}

	public void setIsVip(boolean paramBoolean) {
		LogInfo.log(TAG, "setIsVip isVip=" + paramBoolean);
		if (realSubject != null) {
			ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(),
					"setIsVip", new Class<?>[] { Boolean.TYPE },
					new Object[] { Boolean.valueOf(paramBoolean) });
		}
	}

	public void setShowOfflineAd(boolean paramBoolean) {
		LogInfo.log(TAG, "setShowOfflineAd showOfflineAd=" + paramBoolean);
		if (realSubject != null) {
			ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(),
					"setShowOfflineAd", new Class<?>[] { Boolean.TYPE },
					new Object[] { Boolean.valueOf(paramBoolean) });
		}
	}

	public void setADClickListener(ADClickListener paramADClickListener) {
		LogInfo.log(TAG, "setADClickListener adClickListener="
				+ paramADClickListener);
		if (realSubject != null) {
			ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(),
					"setADClickListener",
					new Class<?>[] { ADClickListener.class },
					new Object[] { paramADClickListener });
		}
	}

	/**
	 * Forwards the Context and parameter map to the plugin; no result comes back, and the call is
	 * dropped before initialization.
	 */
	public void downLoadOfflineAdMaterial(Context paramContext,
			HashMap<String, String> paramHashMap) {
		LogInfo.log(TAG, "getOfflineCachedVideoAd ");
		if (realSubject != null) {
			ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(),
					"downLoadOfflineAdMaterial", new Class<?>[] { Context.class,
							HashMap.class }, new Object[] { paramContext,
							paramHashMap });
		}
	}

	public void setAdTipsMessage(Map<String, String> paramMap1,
			Map<String, String> paramMap2) {
		LogInfo.log(TAG, "setAdTipsMessage ");
		if (realSubject != null) {
			// Both parameter types are given as Map, so the plugin method is matched by the
			// interface type and not by the maps' runtime classes.
			ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(),
					"setAdTipsMessage", new Class<?>[] { Map.class, Map.class },
					new Object[] { paramMap1, paramMap2 });
		}
	}

	public ADEventListener getAdEventListener() {
		LogInfo.log(TAG, "getAdEventListener ");
		if (realSubject != null) {
			// The plugin's listener is cast to ADEventListener; callers get null when no plugin
			// object exists.
			return (ADEventListener) ReflectionUtils.callADObjectMethod(
					realSubject, realSubject.getClass(), "getAdEventListener",
					null);
		}
		return null;
	}

	public void setIAdServiceListener(IAdServiceListener listener) {
		LogInfo.log(TAG, "setIAdServiceListener ");
		if (realSubject != null) {
			ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(),
					"setIAdServiceListener",
					new Class<?>[] { IAdServiceListener.class },
					new Object[] { listener });
		}
	}

	/**
	 * Shares the proxy's monitor with getAD; the single map is the only argument passed to the
	 * plugin.
	 */
	public synchronized AdInfo playStartAndGetData(
			HashMap<String, String> paramHashMap) {
		if (realSubject != null) {
			return (AdInfo) ReflectionUtils.callADObjectMethod(realSubject,
					realSubject.getClass(), "playStartAndGetData",
					new Class<?>[] { HashMap.class },
					new Object[] { paramHashMap });
		}
		return null;
	}

	public void msgNotification(int paramInt, String paramString) {
		LogInfo.log(TAG, "msgNotification type:" + paramInt + ",value:" + paramString);
		if (realSubject != null) {
			// The int is autoboxed in the argument array, while Integer.TYPE keeps the signature
			// as (int, String).
			ReflectionUtils.callADVoidMethod(realSubject, realSubject.getClass(),
					"msgNotification", new Class<?>[] { Integer.TYPE,
							String.class }, new Object[] { paramInt, paramString});
		}
	}

	public String getClickThroughCombine(AdElementMime paramAdElementMime) {
		if (realSubject != null) {
			// Returns the plugin's result cast to String, or null before initialization.
			return (String) ReflectionUtils.callADObjectMethod(realSubject,
					realSubject.getClass(), "getClickThroughCombine",
					new Class<?>[] { AdElementMime.class },
					new Object[] { paramAdElementMime });
		}
		return null;
	}
}
