/*
 * Static helpers that read device identifiers from TelephonyManager and WifiManager, plus model
 * and brand strings. When the subscriber id is missing it falls back to an MD5 of the device id,
 * model, brand and MAC address, hashed through HashUtil. The MAC address is kept in a static field
 * once a non-empty value has been read.
 */
package com.lecloud.sdk.api.ad.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceIdUtil {

	private static String cachedDeviceId = "";
	private static String cachedMacAddress = "";

	/**
	 * Returns the telephony device id with spaces removed, or an empty string when the id is null
	 * or empty or the lookup throws, for example on a missing permission or a null context.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
			if (deviceId != null && deviceId.length() > 0) {
				deviceId = deviceId.replace(" ", "");
			}
			else {
				deviceId = "";
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return deviceId;
	}

	/**
	 * Unlike getDeviceId, this method does not catch exceptions, and a null context throws.
	 */
	public static String getSubscriberId(Context context) {
		String subscriberId = "";

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		subscriberId = telephonyManager.getSubscriberId();
		if (subscriberId != null && subscriberId.length() > 0) {
			subscriberId.replace(" ", "");
			if (TextUtils.isEmpty(subscriberId)) {
				subscriberId = buildFallbackId(context);
			}
		}
		else {
			subscriberId = buildFallbackId(context);
		}

		return subscriberId;
	}

	public static String getMacAddress(Context context) {
		String MacAddress = "";
		// Only a non-empty cached value skips the lookup; a null or empty result is not treated as
		// cached, so the next call asks WifiManager again.
		if (!TextUtils.isEmpty(cachedMacAddress)) {
			return cachedMacAddress;
		}
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info != null) {
			MacAddress = info.getMacAddress();
			cachedMacAddress = MacAddress;
		}
		return MacAddress;
	}
	
	/**
	 * The parts are joined without separators before hashing, so an empty device id simply drops
	 * out of the input.
	 */
	private static String buildFallbackId(Context context) {
		StringBuilder builder = new StringBuilder();
		builder.append(getDeviceId(context)).append(getModel()).append(getBrand()).append(getMacAddress(context));
		return HashUtil.md5Hex(builder.toString());
	}
	
	public static String getModel() {
		return android.os.Build.MODEL;
	}

	public static String getBrand() {
		String brand = Build.BRAND;
		// Spaces in the brand become underscores, and an empty brand yields "" rather than the "-"
		// that sanitize would give.
		return TextUtils.isEmpty(brand) ? "" : sanitize(brand);
	}
	
	/**
	 * Null or empty input maps to "-", so the result is never empty; "Nexus 5" becomes "Nexus_5".
	 */
	public static String sanitize(String origin) {
		if (origin == null || origin.length() <= 0) {
			return "-";
		}
		return origin.replace(" ", "_");
	}
}
