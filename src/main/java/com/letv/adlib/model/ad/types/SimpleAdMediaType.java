package com.letv.adlib.model.ad.types;

/**
 * Values carry no code of their own.
 */
public enum SimpleAdMediaType {
	/**
	 * 图片
	 */
	BITMAP,
	/**
	 * 视频
	 */
	VIDEO,
	/**
	 * 文字
	 */
	PLAIN;
}
