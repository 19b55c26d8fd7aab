/*
 * Splash ad element that adds a download flag, ad identifiers and raw JSON.
 */
package com.letv.adlib.sdk.types;

public class AdElementSplash extends AdElementMime {
	public int needDownload;
	public String oid;
	public String oiid;
	public String adId;
	public String jsonStr;
}
