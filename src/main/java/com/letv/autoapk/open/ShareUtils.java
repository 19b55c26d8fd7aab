/*
 * Helpers for third-party sharing: a millisecond timestamp suffix for names and full-quality JPEG
 * encoding of bitmaps.
 */
package com.letv.autoapk.open;

import android.graphics.Bitmap;

import com.letv.autoapk.logging.ErrorLogger;

import java.io.ByteArrayOutputStream;

/**
 * 第三方分享的工具
 */
class ShareUtils {
	public static String appendTimestamp(String pkgName) {
		if (pkgName == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return pkgName + System.currentTimeMillis();
	}

	public static byte[] bitmapToJpegBytes(Bitmap bmp, boolean isCleanBitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Recycling happens after compress, so the bitmap must not be used again when the flag is
		// true.
		if (isCleanBitmap) {
			bmp.recycle();
		}
		byte[] values = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			ErrorLogger.reportException(e);
		}
		return values;
	}
}
