/*
 * Creates identifiers: a random UUID string, or the current local time to the second as
 * yyyyMMddHHmmss.
 */
package com.letv.adlib.model.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class IDGenerator {
	public static String generateGUID() {
		return UUID.randomUUID().toString();
	}

	public static String generateDateGUID() {
		// Two calls within the same second return the same value.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss"); // 设置日期格式
		String date = formatter.format(new Date()); // new Date()为获取当前系统时间
		return date;
	}
}
