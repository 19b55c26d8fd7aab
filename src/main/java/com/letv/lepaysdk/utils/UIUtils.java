/*
 * Display-metric helpers and a bitmap scaler. Each metric call reads fresh DisplayMetrics from the
 * application context's default display, and the dip/pixel conversions call getDensity on every
 * use.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class UIUtils {
	/**
	 * 获得屏幕像素密度
	 * 
	 * @param context
	 */
	public static float getDensity(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.density;
	}

	/**
	 * Utility method to fetch density DPI value
	 * 
	 * @param context
	 */
	public static int getDensityDpi(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.densityDpi;
	}

	/**
	 * Utility method to fetch display width in pixels
	 * 
	 * @param context
	 */
	public static int getScreenWidthPixels(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	/**
	 * Utility method to fetch display height in pixels
	 * 
	 * @param context
	 */
	public static int getScreenHeightPixels(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}

	/**
	 * 转像素为dip
	 */
	public static int pxToDip(Context context, int px) {
		// Adding 0.5 before the int cast rounds positive values to nearest: 100 px at density 1.5
		// gives 66.67 + 0.5, which becomes 67 dip.
		return (int) (px / getDensity(context) + 0.5f);
	}

	/**
	 * 转dip为像素
	 */
	public static int dipToPx(Context context, int dip) {
		// Example: 10 dip at density 2.75 gives 27.5 + 0.5, which becomes 28 px; the cast
		// truncates toward zero, so -10 at 1.5 gives -14.
		return (int) (dip * getDensity(context) + 0.5f);
	}

	public static Bitmap scaleTo(Bitmap src, int width, int height, boolean filter) {
		if (src == null) {
			return null;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		// Returns the same instance when the size already matches, so callers cannot assume they
		// got a new bitmap.
		if (w == width && h == height) {
			return src;
		}
		// x and y are scaled separately, so the aspect ratio is not kept: 200x100 to 100x100 gives
		// sx 0.5 and sy 1.0.
		float sx = ((float) width) / w;
		float sy = ((float) height) / h;

		Matrix m = new Matrix();
		m.postScale(sx, sy);

		// filter turns on bilinear filtering while scaling, which smooths the result at some extra
		// cost.
		Bitmap result = Bitmap.createBitmap(src, 0, 0, w, h, m, filter);
		return result;

	}

}
