/*
 * Holds the fields of one item element from opensdk.xml.
 */
package com.letv.autoapk.open;

class OpenSdkItem {
	String appId;
	String platform;
	String redirectUrl;
	String key;
	final OpenSdkManager manager;

	OpenSdkItem(OpenSdkManager manager) {
		this.manager = manager;
	}
}
