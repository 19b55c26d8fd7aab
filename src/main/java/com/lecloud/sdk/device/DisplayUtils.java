/*
 * Reports the full screen size in pixels as a (width, height) pair. API 17 and later read it
 * through Display.getRealMetrics. Older versions call getRawWidth and getRawHeight through
 * reflection and fall back to the resource display metrics if that fails.
 */
package com.lecloud.sdk.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DisplayUtils {

	/**
	 * @return Pair<ScreenWidth, ScreenHeight>
	 */
	public static Pair<Integer, Integer> getScreenSize(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return getRealScreenSize(context);
		} else {
			return getLegacyRawScreenSize(context);
		}
	}

	private static Pair<Integer, Integer> getLegacyRawScreenSize(Context context) {
		Pair<Integer, Integer> result;
		try {
			WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			// Reflection is used because the compile-time Display class offers no public raw size
			// method before API 17; any lookup or call failure lands in the catch below, whose
			// metrics can be smaller than the raw size.
			Method getRealWidth = Display.class.getMethod("getRawWidth");
			Method getRealHeight = Display.class.getMethod("getRawHeight");
			result = new Pair<Integer, Integer>((Integer)getRealWidth.invoke(display),
					(Integer)getRealHeight.invoke(display));
		} catch (Exception e) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			result = new Pair<Integer, Integer>(dm.widthPixels, dm.heightPixels);
		}

		return result;
	}

	@TargetApi(17)
	private static Pair<Integer, Integer> getRealScreenSize(Context context) {
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Pair<Integer, Integer> result;
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getRealMetrics(dm);
		result = new Pair<Integer, Integer>(dm.widthPixels, dm.heightPixels);

		return result;
	}
}
