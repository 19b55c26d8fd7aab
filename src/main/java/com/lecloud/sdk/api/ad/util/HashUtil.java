/*
 * Computes an MD5 digest of a string's bytes and writes it as lowercase hex through a lookup
 * table, one pair of digits per byte.
 */
package com.lecloud.sdk.api.ad.util;

import java.security.MessageDigest;

public class HashUtil {

	// 将数值变成16进制的字符串
	private static String toHex(byte[] bytes) {
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			md5StrBuff.append(toHexByte(bytes[i]));
		}

		return md5StrBuff.toString();

	}

	// 将数值变成16进制的字符串
	private static String toHexByte(byte b) {
		// Java bytes are signed, so negatives are shifted into 0..255 first: -1 becomes 255,
		// giving "f" and "f".
		int n = b;
		if (n < 0)
			n = 256 + n;

		int i = n / 16;
		int j = n % 16;
		return "" + HEX_DIGITS[i] + HEX_DIGITS[j];
	}

	public static String md5Hex(String src) {

		String result = null;
		try {

			result = new String(src);
			MessageDigest md5=MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset rather than naming one, unlike
			// DeviceInfoUtil.md5Hex, which encodes as UTF-8.
			result = toHex(md5.digest(result.getBytes()));
		}
		catch (Exception e) {
		}
		return result;
	}

	private final static String HEX_DIGITS[] = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
}
