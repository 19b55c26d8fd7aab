/*
 * Base ad implementation that only stores the listener; init and getAdData do nothing here and are
 * overridden by LeTvAd. The static adState is shared by every instance and is set by LeTvAd's
 * asset check.
 */
package com.lecloud.sdk.api.ad.impl;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.ad.IAd;
import com.lecloud.sdk.api.ad.IAdContext;
import com.lecloud.sdk.api.ad.listener.AdListener;

public class BaseAd implements IAd {
	/**
	 * 广告所需资源文件是否齐全
	 */
	public static boolean adState = false;
	public AdListener adListener;
	private IAdContext adContext2;

	public BaseAd(IAdContext adContext22) {
		adContext2 = adContext22;

	}

	@Override
	public void init(Context context, Bundle bundle) throws Exception {

	}

	@Override
	public void getAdData(Bundle mark_url) {

	}

	@Override
	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

}
