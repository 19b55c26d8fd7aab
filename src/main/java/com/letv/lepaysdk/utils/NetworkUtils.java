/*
 * Network helpers: a connectivity check, HttpURLConnections routed through the carrier proxy on
 * mobile data, a query-string suffix of device parameters, sorting and formatting of name-value
 * pairs, phone and SMS-code format checks, and simple GET helpers for text and bitmaps. One
 * ConnectivityManager and the device-parameter map are cached in static fields on first use and
 * shared by every caller. getUrlSuffix must run before getBaseUrlSuffixCode, because only the
 * former builds the parameter map.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class NetworkUtils {

	private static final boolean DEBUG = true;

	private static final String TAG = "NetworkUtils";

	/**
	 * Cached from the first Context passed in; contexts passed in later calls are ignored.
	 */
	private static ConnectivityManager sCM;

	private static Method sGetProxyMethod;

	static {
		try {
			// Looked up by reflection so the class still loads where the method is absent; when it
			// is null, getHost and getPort report no proxy on API 16.
			sGetProxyMethod = Proxy.class.getMethod("getProxy", new Class[] { Context.class, String.class });
		} catch (NoSuchMethodException e) {
			sGetProxyMethod = null;
		}
	}

	private static ConnectivityManager getConnectivityManager(Context context) {
		if (sCM == null) {
			sCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return sCM;
	}

	public static boolean isNetworkAvaialble(Context context) {
		// True only when an active network exists and is connected; no active network gives null
		// info and false.
		NetworkInfo ni = getConnectivityManager(context).getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			return true;
		}
		return false;
	}

	public static HttpURLConnection openHttpURLConnection(Context context, String url) throws IOException {
		String proxyHost = null;
		int proxyPort = -1;
		// The proxy is looked up only on mobile data; on Wi-Fi or with no network the direct
		// connection below is used.
		if (isNetworkMobile(context)) {
			proxyHost = getHost(context, url);
			proxyPort = getPort(context, url);
		}

		// Both values must be found; a host with port -1 falls through to a direct connection.
		if (proxyHost != null && proxyPort != -1) {
			try {
				java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));

				URL realUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection(proxy);
				return conn;
			} catch (IllegalArgumentException e) {
				LibLogger.w(TAG, "Unexpected exception: ", e);
			}
		}
		return (HttpURLConnection) new URL(url).openConnection();
	}

	private static String getHost(Context context, String url) {
		String host = null;
		// API level picks the lookup: below 16 the Context-based Proxy.getHost, 17 and up the
		// default host, and exactly 16 the reflective per-URL getProxy.
		if (Build.VERSION.SDK_INT < 16) {
			host = Proxy.getHost(context);
		} else if (Build.VERSION.SDK_INT >= 17) {
			host = Proxy.getDefaultHost();
		} else {
			if (sGetProxyMethod != null) {
				java.net.Proxy proxy;
				try {
					proxy = (java.net.Proxy) sGetProxyMethod.invoke(null, new Object[] { context, url });

					// A null result or NO_PROXY leaves host null, and so do the swallowed
					// reflection exceptions; null means connect directly.
					if (proxy != null && proxy != java.net.Proxy.NO_PROXY) {
						InetSocketAddress proxyAddr = (InetSocketAddress) proxy.address();
						host = proxyAddr.getHostName();
					}
				} catch (IllegalAccessException e) {

				} catch (InvocationTargetException e) {

				}
			}
		}
		return host;
	}

	private static int getPort(Context context, String url) {
		int port = -1;
		// Uses the same API split as getHost, so host and port come from the same source on a
		// given device; the port stays -1 when none is found.
		if (Build.VERSION.SDK_INT < 16) {
			port = Proxy.getPort(context);
		} else if (Build.VERSION.SDK_INT >= 17) {
			port = Proxy.getDefaultPort();
		} else {
			if (sGetProxyMethod != null) {
				java.net.Proxy proxy;
				try {
					proxy = (java.net.Proxy) sGetProxyMethod.invoke(null, new Object[] { context, url });

					if (proxy != null && proxy != java.net.Proxy.NO_PROXY) {
						InetSocketAddress proxyAddr = (InetSocketAddress) proxy.address();
						port = proxyAddr.getPort();
					}
				} catch (IllegalAccessException e) {
				} catch (InvocationTargetException e) {
				}
			}
		}
		return port;
	}

	private static boolean isNetworkMobile(Context context) {
		NetworkInfo ni = getConnectivityManager(context).getActiveNetworkInfo();
		// Only TYPE_MOBILE counts; Wi-Fi and other types return false.
		return ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * Built once by initUrlSuffixParams and reused by every later call, so the values are not
	 * refreshed while the process lives.
	 */
	private static Map<String, String> sUrlSuffixParams;

	public static String getUrlSuffix(Context context) {
		List<NameValuePair> mList = new ArrayList<NameValuePair>();
		initUrlSuffixParams(context);

		// Iterates a copy of the shared map; HashMap order means the pairs, and so the query
		// string, come out in no fixed order.
		Map<String, String> params = new HashMap<String, String>(sUrlSuffixParams);
		Set<String> set = params.keySet();
		Iterator<String> iterator = set.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			// putToMap has already replaced empty values, so the "unknown" fallback in insertValue
			// is a second guard.
			insertValue(key, params.get(key), mList);
		}

		LOG.logI(URLEncodedUtils.format(mList, "UTF-8"));

		return URLEncodedUtils.format(mList, "UTF-8");
	}

	private static void initUrlSuffixParams(Context context) {
		// Runs only on the first call. Every key below is always stored, with null or empty values
		// replaced by "unknown", so the suffix always carries all fifteen keys.
		if (sUrlSuffixParams == null) {
			sUrlSuffixParams = new HashMap<String, String>();
			putToMap("d_sdk_version", DeviceUtils.getSDKVersion(context), sUrlSuffixParams);
			putToMap("d_app_version", DeviceUtils.getAPPVersion(context), sUrlSuffixParams);
			putToMap("d_imsi", DeviceUtils.getIMSI(context), sUrlSuffixParams);
			putToMap("d_imei", DeviceUtils.getIMEI(context), sUrlSuffixParams);
			putToMap("d_wifi_mac", DeviceUtils.getWifiMac(context), sUrlSuffixParams);
			putToMap("d_model", DeviceUtils.getModel(context), sUrlSuffixParams);
			putToMap("d_display", DeviceUtils.getResolution(context), sUrlSuffixParams);
			putToMap("d_package_version", DeviceUtils.getPkgVersionCode(context), sUrlSuffixParams);
			putToMap("d_package_name", DeviceUtils.getPkgVersionName(context), sUrlSuffixParams);
			putToMap("d_ram", DeviceUtils.getRam(context), sUrlSuffixParams);
			putToMap("d_net", DeviceUtils.getNetWorkType(context), sUrlSuffixParams);
			putToMap("d_terminal", DeviceUtils.getTerminalType(), sUrlSuffixParams);
			putToMap("d_osname", DeviceUtils.getOsName(), sUrlSuffixParams);
			putToMap("d_deviceid", DeviceUtils.getDeviceId(context), sUrlSuffixParams);
			putToMap("d_os_version", DeviceUtils.getOsVersion(), sUrlSuffixParams);
		}
	}

	/**
	 * 获取基本公共url后缀码
	 * 
	 * @return 公共url后缀参数的副本
	 */
	public static HashMap<String, String> getBaseUrlSuffixCode() {
		// Throws NullPointerException if called before getUrlSuffix has built the map, because the
		// HashMap copy constructor rejects null.
		HashMap<String, String> map = new HashMap<String, String>(sUrlSuffixParams);
		return map;
	}

	/**
	 * 插入值 当值为空的时候用unknown处理
	 * 
	 * @param key
	 * @param value
	 * @param list
	 */
	private static void insertValue(String key, String value, List<NameValuePair> list) {
		if (!TextUtils.isEmpty(value)) {
			list.add(new BasicNameValuePair(key, value));
		} else {
			list.add(new BasicNameValuePair(key, "unknown"));
		}
	}

	private static Map<String, String> putToMap(String key, String value, Map<String, String> params) {
		if (!TextUtils.isEmpty(value)) {
			params.put(key, value);
		} else {
			params.put(key, "unknown");
		}
		return params;
	}

	/**
	 * Orders by name ignoring case; identical names short-cut to 0. "Amount" sorts before "bank",
	 * and "a" and "A" compare equal.
	 */
	private static final Comparator<NameValuePair> DICCOMPARATOR = new Comparator<NameValuePair>() {

		@Override
		public int compare(NameValuePair obj1, NameValuePair obj2) {
			if (obj1.getName().equals(obj2.getName()))
				return 0;
			return obj1.getName().compareToIgnoreCase(obj2.getName());
		}
	};

	public static String getUrlParams(List<NameValuePair> params) {
		if (params == null || params.size() == 0) {
			return "";
		}

		// Sorts the caller's list in place. For example, [b=2, a=1] becomes "a=1&b=2", with names
		// and values URL-encoded.
		Collections.sort(params, DICCOMPARATOR);

		return URLEncodedUtils.format(params, "UTF-8");
	}

	public static String getAppendUrlParams(List<? extends NameValuePair> params) {
		if (params == null || params.size() == 0) {
			return "";

		}

		String encodingStr = URLEncodedUtils.format(params, "UTF-8");

		// Sorts the caller's list in place. Pairs with empty values are left out, and names and
		// values are appended raw, without encoding.
		Collections.sort(params, DICCOMPARATOR);
		StringBuffer sb = new StringBuffer();
		int size = params.size();

		for (int i = 0; i < size; i++) {
			if (!TextUtils.isEmpty(params.get(i).getValue())) {
				if (i != 0) {
					sb.append("&");
				}
				sb.append(params.get(i).getName());
				sb.append("=");
				sb.append(params.get(i).getValue());
			}
		}
		LOG.logI("encodingStr===" + sb.toString());
		return sb.toString();
	}

	public static String signParams(List<NameValuePair> params) {
		return "sign";
	}

	public static boolean isMobileNum(String number) {
		// The whole string must be exactly eleven digits: "12345678901" passes, while ten digits
		// or a leading "+" fail.
		Pattern pattern = Pattern.compile("^\\d{11}$");
		return pattern.matcher(number).matches();
	}

	public static boolean isSmsNum(String smsNum) {
		// matches() needs the entire string to be six digits: "123456" passes, while "12345" and
		// "1234567" fail.
		Pattern pattern = Pattern.compile("[0-9]{" + 6 + "}");
		return pattern.matcher(smsNum).matches();
	}

	/**
	 * Reads the int lowest byte first, the order WifiInfo.getIpAddress uses: 0x0100A8C0 gives
	 * 192.168.0.1. Masking with 0xFF drops the sign bits the shift copies in, so negative values
	 * work too.
	 */
	public static String int2ip(int ipInt) {
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

	public static String getLocalIpAddress(Context context) {
		String ip = "undefind";

		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();

			// Any exception leaves the "undefind" default in place.
			ip = int2ip(wifiInfo.getIpAddress());
		} catch (Exception e) {

		}
		return ip;
	}

	/**
	 * Returns null when the key is absent.
	 */
	public static String keysToValues(Map<String, String> UrlParams, String key) {
		LOG.logI(key + "=" + UrlParams.get(key));
		return UrlParams.get(key);
	}

	public static Map<String, String> extractUrlMaps(String url) {

		Map<String, String> params = new HashMap<String, String>();

		// Expects a bare query string with no "?" or path. Pieces with no "=" or with an empty
		// value are dropped, because split discards trailing empty strings. Only the text between
		// the first and second "=" is kept, values are not URL-decoded, and a later duplicate key
		// overwrites an earlier one. Example: "a=1&b&c=&d=2=3" gives {a=1, d=2}.
		String[] paramStrings = url.split("&");
		for (String s : paramStrings) {
			String[] kvs = s.split("=");

			if (kvs == null || kvs.length == 0) {
				continue;
			}

			if (kvs.length < 2) {
				continue;
			}
			params.put(kvs[0], kvs[1]);
		}
		return params;
	}


	/** Base address for the order-detail page: the payment server's current host. */
	public static String HOST = com.letv.lepaysdk.network.NetworkManager.host() + "/";

	/** GET url and return the body, or null on any failure. */
	public static String getHttpContent(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read each time out after 15 seconds. An error status makes
			// getInputStream throw, so that case also returns null. The body is decoded as UTF-8
			// whatever charset the response declares.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			java.io.InputStream in = conn.getInputStream();
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			LOG.logE("getHttpContent " + e);
			return null;
		}
	}

	/** GET url and decode it as a bitmap, or null on any failure. */
	public static android.graphics.Bitmap getHttpBitmap(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Only a connect timeout is set here. decodeStream returns null for data it cannot
			// decode, so null covers both fetch and decode failures.
			conn.setConnectTimeout(15000);
			java.io.InputStream in = conn.getInputStream();
			android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			LOG.logE("getHttpBitmap " + e);
			return null;
		}
	}
}
