/*
 * Reports whether a package is installed by asking PackageManager for its ApplicationInfo; a null
 * or empty name returns false without a lookup, and NameNotFoundException also means not
 * installed.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

	public static boolean isPkgInstalled(Context context, String packageName) {
		boolean installed = false;
		if (packageName == null || "".equals(packageName))
			return installed;
		try {
			installed = context.getPackageManager()
					.getApplicationInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
}
