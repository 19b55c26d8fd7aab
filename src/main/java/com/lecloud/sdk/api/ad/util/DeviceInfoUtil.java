/*
 * Builds a device uuid for ad requests from the device id, subscriber id, model, brand and MAC
 * address, hashed to hex MD5 and suffixed with a timestamp. getUuid stores the first result in a
 * static field, and later calls return that value. The lookup helpers return "" for a null context
 * and catch exceptions thrown by the system services, so a failing lookup does not propagate. When
 * the subscriber id is empty, a fallback hash that leaves it out is used in its place.
 */
package com.lecloud.sdk.api.ad.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceInfoUtil {

	/**
	 * Stays null until getUuid is called with a non-null context.
	 */
	private static String uuid;

	public static String sanitize(String origin) {
		if (origin == null || origin.length() <= 0) {
			return "-";
		}
		return origin.replace(" ", "_");
	}

	/**
	 * Concatenates the five parts without separators, so the hash changes whenever any one of them
	 * does.
	 */
	public static String buildUuid(Context context) {
		StringBuilder builder = new StringBuilder();
		builder.append(getDeviceId(context)).append(getSubscriberId(context)).append(getModel())
				.append(getBrand()).append(getMacAddress(context));
		return md5Hex(builder.toString());
	}

	private static String buildFallbackId(Context context) {
		StringBuilder builder = new StringBuilder();
		builder.append(getDeviceId(context)).append(getModel()).append(getBrand())
				.append(getMacAddress(context));
		return md5Hex(builder.toString());
	}

	// built once per process, suffixed with the creation time
	public static String getUuid(Context context) {
		// A null context before the first build returns null, because nothing is stored until a
		// context is available; a built value looks like 32 hex characters, "_", then the current
		// milliseconds.
		if (TextUtils.isEmpty(uuid) && context != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(buildUuid(context)).append("_").append(System.currentTimeMillis());
			uuid = sb.toString();
		}

		return uuid;
	}

	/**
	 * Each digest byte is masked to 0..255 and written as two lowercase hex digits, padding a
	 * single digit with a leading zero, so byte 0x0a gives "0a" and a successful result is 32
	 * characters long. Both checked exceptions end in a RuntimeException rather than a null
	 * return.
	 */
	public static String md5Hex(String src) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(src.getBytes("UTF-8"));
			byte[] bytes = md5.digest();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
					sb.append("0").append(Integer.toHexString(0xFF & bytes[i]));
				}
				else {
					sb.append(Integer.toHexString(0xFF & bytes[i]));
				}
			}
			return sb.toString();
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		throw new RuntimeException("no device Id");
	}

	public static String getDeviceId(Context context) {
		String deviceId;
		if (context == null) {
			deviceId = "";
		}
		else {
			try {
				// "phone" is the value of Context.TELEPHONY_SERVICE.
				String id = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
				deviceId = id != null && id.length() > 0 ? id.replace(" ", "") : "";
			}
			catch (Exception e) {
				e.printStackTrace();
				deviceId = "";
			}
		}
		return deviceId;
	}

	public static String getSubscriberId(Context context) {
		String subscriberId;
		if (context == null) {
			subscriberId = "";
		}
		else {
			subscriberId = null;
			try {
				// An exception here is only printed and leaves subscriberId with the value it had
				// at that point, so this method can return null.
				subscriberId = ((TelephonyManager) context.getSystemService("phone")).getSubscriberId();
				if (subscriberId != null && subscriberId.length() > 0) {
					subscriberId.replace(" ", "");
					if (TextUtils.isEmpty(subscriberId)) {
						subscriberId = buildFallbackId(context);
					}
				}
				else {
					subscriberId = buildFallbackId(context);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return subscriberId;
	}

	public static String getMacAddress(Context context) {
		String macAddress;
		if (context == null) {
			macAddress = "";
		}
		else {
			try {
				// getConnectionInfo() is used without a null check; a null there is caught below
				// and reported as an empty address.
				macAddress = ((WifiManager) context.getSystemService("wifi"))
						.getConnectionInfo().getMacAddress();
				if (macAddress != null && macAddress.length() > 0) {
					return macAddress;
				}
				macAddress = "";
			}
			catch (Exception e) {
				e.printStackTrace();
				macAddress = "";
			}
		}
		return macAddress;
	}

	public static String getModel() {
		String v = android.os.Build.MODEL;
		// A null or empty model or brand becomes "", so it adds nothing to the hashed input.
		return (v == null || v.length() <= 0) ? "" : v;
	}

	public static String getBrand() {
		final String brand = Build.BRAND;
		return (brand == null || brand.length() <= 0) ? "" : brand;
	}
}
