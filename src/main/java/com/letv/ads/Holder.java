/*
 * Holds the single AdSDKManagerProxy, created when Holder is first initialized.
 */
package com.letv.ads;

class Holder {
	static final AdSDKManagerProxy instance = new AdSDKManagerProxy();

	private Holder() {

	}
}
