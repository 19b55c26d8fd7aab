/*
 * Parses "name=value&..." strings to pull out the sign and trade_result fields, and builds
 * signature strings. Pairs are sorted by name ignoring case, joined unencoded as name=value and
 * followed by "&key=" and a key. creatSign hashes that string with MD5Util.MD5, while
 * getAscSignDataInfo returns it unhashed and takes the key as a parameter.
 */
package com.letv.lepaysdk.utils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class SignUtil {

	private final static String signKey = "YOUR_SIGN_KEY";

	public static String getSign(String postInfo) {
		// The whole string is decoded before splitting, so an encoded "&" or "=" inside a value
		// also splits it, and such pairs are skipped. URLDecoder.decode(String) uses the platform
		// default charset.
		postInfo = URLDecoder.decode(postInfo);

		String[] nameValue = postInfo.split("&");
		for (int i = 0; i < nameValue.length; i++) {
			String[] strings = nameValue[i].split("=");
			// Only exact two-part pairs count, so "sign=" gives no match; the first match wins and
			// null means none.
			if (2 == strings.length && "sign".equals(strings[0])) {
				return strings[1];
			}
		}
		return null;
	}

	public static String getState(String postInfo) {
		postInfo = URLDecoder.decode(postInfo);

		String[] nameValue = postInfo.split("&");
		for (int i = 0; i < nameValue.length; i++) {
			String[] strings = nameValue[i].split("=");
			if (2 == strings.length && "trade_result".equals(strings[0])) {
				return strings[1];
			}
		}
		return null;
	}

	public static String creatSign(String postInfo) {
		postInfo = URLDecoder.decode(postInfo);
		String[] nameValue = postInfo.split("&");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < nameValue.length; i++) {
			String[] strings = nameValue[i].split("=");
			// The sign pair is left out so the signature covers all other fields. Example:
			// "b=2&sign=x&a=1" becomes "a=1&b=2&key=" plus signKey before hashing.
			if (2 == strings.length && !"sign".equals(strings[0])) {
				params.add(new BasicNameValuePair(strings[0], strings[1]));
			}
		}
		String md5 = getUrlParams(params) + "&key=" + signKey;
		md5 = MD5Util.MD5(md5);
		return md5;
	}

	private static String getUrlParams(List<NameValuePair> params) {
		if (params == null || params.size() == 0) {
			return "";
		}

		String encodingStr = URLEncodedUtils.format(params, "UTF-8");

		// Sorts the caller's list in place; unlike NetworkUtils.getAppendUrlParams, every pair is
		// kept.
		Collections.sort(params, DICCOMPARATOR);
		StringBuffer sb = new StringBuffer();
		int size = params.size();

		for (int i = 0; i < size; i++) {
			if (i != 0) {
				sb.append("&");
			}
			sb.append(params.get(i).getName());
			sb.append("=");
			sb.append(params.get(i).getValue());
		}
		return sb.toString();
	}

	private static final Comparator<NameValuePair> DICCOMPARATOR = new Comparator<NameValuePair>() {

		@Override
		public int compare(NameValuePair obj1, NameValuePair obj2) {
			if (obj1.getName().equals(obj2.getName()))
				return 0;
			return obj1.getName().compareToIgnoreCase(obj2.getName());
		}
	};

	// 获得签名串
	public static String getAscSignDataInfo(String aseSign, String key) {
		List<NameValuePair> list = new LinkedList<NameValuePair>();

		// Splits before decoding, so encoded separators stay inside values. Pairs with an empty
		// name or value are dropped, and each value is then URL-decoded. Example: "b=x%26y&a=1&c="
		// gives "a=1&b=x&y&key=" followed by key.
		String[] temp = aseSign.split("&");
		for (int i = 0; i < temp.length; i++) {
			String[] nameValue = temp[i].split("=");

			if (2 == nameValue.length) {
				if (null == nameValue[0] || "".equals(nameValue[0])
						|| null == nameValue[1] || "".equals(nameValue[1])) {
					continue;
				}
				list.add(new BasicNameValuePair(nameValue[0], URLDecoder
						.decode(nameValue[1])));
			}
		}

		String ascString = getUrlParams(list) + "&key=" + key;

		return ascString;

	}
}
