/*
 * Listener for the ad SDK's data callback on behalf of a LeTvAd; the data-return callback ignores
 * every value it receives.
 */
package com.lecloud.sdk.api.ad.impl;

import com.letv.ads.client.IAdServiceListener;

class AdDataListener implements IAdServiceListener {

	final LeTvAd host;

	AdDataListener(LeTvAd host) {
		this.host = host;
	}
	@Override
	public void onAdDataReturn(String id, String md, long ap, String xml) {

	}

}
