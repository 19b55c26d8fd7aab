/*
 * Initialises the ad SDK off the main thread. The background step loads the ad jar list, builds a
 * map of app and device details, hands it to the SDK, and then turns ad display on and VIP mode
 * off. The version comes from the "version_name" entry of the Bundle given to the constructor, not
 * from the execute arguments.
 */
package com.lecloud.sdk.api.ad.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.lecloud.sdk.api.ad.util.DeviceIdUtil;
import com.lecloud.sdk.api.ad.util.DeviceInfoUtil;
import com.letv.ad.sdk.loader.JarLoader;
import com.letv.ads.AdSDKManagerProxy;

import java.util.HashMap;

class AdInitTask extends AsyncTask {

	final LeTvAd owner;
	private final Context context;

	private final Bundle params;

	AdInitTask(LeTvAd owner, Context context, Bundle params) {
		super();
		this.owner = owner;
		this.context = context;
		this.params = params;
	}

	@Override
	protected Object doInBackground(Object... params) {

		// The cast holds because LeTvAd passes a String[] as the whole varargs array; an array of
		// any other runtime type would throw ClassCastException here.
		return initAdSdk((String[]) params);

	}

	protected String initAdSdk(String... dirs) {
		try {
			JarLoader.loadJarList(context);

			String version = params.getString("version_name");
			HashMap<String, String> sdkInfoMap = new HashMap<String, String>();

			// 设置cuid
			sdkInfoMap.put("cuid", DeviceInfoUtil.buildUuid(context));

			// 设置统计项目
			sdkInfoMap.put("p1", "3");
			sdkInfoMap.put("p2", "32");
			sdkInfoMap.put("p3", "322");

			// 设置版本号
			sdkInfoMap.put("pv", version);

			sdkInfoMap.put("pcode", "010510000");

			sdkInfoMap.put("isTest", "0");
			sdkInfoMap.put("isDebug", "1");

			// 硬件信息
			sdkInfoMap.put("mac", DeviceIdUtil.getMacAddress(context));
			sdkInfoMap.put("wmac", DeviceIdUtil.getMacAddress(context));
			sdkInfoMap.put("im", DeviceIdUtil.getDeviceId(context));
			sdkInfoMap.put("imsi", DeviceIdUtil.getSubscriberId(context));

			AdSDKManagerProxy.getInstance(context).initAd(context, sdkInfoMap);
			AdSDKManagerProxy.getInstance(context).setShowAd(true);
			AdSDKManagerProxy.getInstance(context).setIsVip(false);
		} catch (Exception e) {
			// Any failure, from jar loading to the device lookups, is only logged; the task still
			// returns null, so the caller gets no sign that setup failed.
			Log.d("LeTvAd", "AD init failed");
		}

		return null;
	}
}
