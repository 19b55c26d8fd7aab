/*
 * Handles the ad fetch response for a LeTvAd: an AdInfo result with a non-empty ad list moves on
 * to the media request, and any other result reports error code 7000.
 */
package com.lecloud.sdk.api.ad.impl;

import com.lecloud.sdk.http.request.HttpRequest;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.bean.AdInfo;

import java.util.ArrayList;

class AdRequestListener implements HttpRequest.OnResultListener {

	final LeTvAd host;

	AdRequestListener(LeTvAd host) {
		this.host = host;
	}

	@Override
	public void OnRequestResult(HttpRequest req, Object result) {
		if (result != null && result instanceof AdInfo) {
			AdInfo adInfo = (AdInfo) result;
			ArrayList<AdElementMime> adList = adInfo.adLists;
			if (adList.size() > 0) {
				host.requestAdMedia(adList);
			} else {
				host.notifyAdError(7000);
			}
		} else {
			host.notifyAdError(7000);
		}
	}
}
