/*
 * Network helpers: isNetworkAvailable reports whether the active connection is available, and
 * getLocalIpAddress returns the first address that is neither loopback nor link-local, or an empty
 * string if there is none or the lookup fails.
 */
package com.lecloud.sdk.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class NetworkUtils2 {
	public static String wifiInterfaceName = "wlan0";
	public static String ethInterfaceName = "eth0";

	/*
	 * 获取本地网络状态
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {

				return false;
			} else {
				// Only the single active network is checked; when there is none, the element is
				// null and the result is false.
				NetworkInfo[] info = {cm.getActiveNetworkInfo()};

				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i] != null && info[i].isAvailable()) {

							return true;
						}
					}
				}
				return false;
			}
		} catch (Exception e) {

			return false;
		}
	}

	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress net = enumIpAddr.nextElement();
					// Interfaces and addresses are taken in enumeration order, so the result is
					// whichever IPv4 or IPv6 address comes first.
					if (!net.isLoopbackAddress() && !net.isLinkLocalAddress()) {

						return net.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {

		}
		return "";
	}
}
