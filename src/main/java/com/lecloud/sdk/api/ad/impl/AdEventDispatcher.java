/*
 * Turns ad playback moments into numbered event messages for the ad SDK's registered event
 * listener. Each public method picks a fixed event code and passes it to sendEvent, which packs
 * any extra parameters and the ad element, under "adInfo", into one Message.
 */
package com.lecloud.sdk.api.ad.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.bean.AdElementMime;

public class AdEventDispatcher {

	AdElementMime adElement;
	Context context;

	public AdEventDispatcher(Context context, AdElementMime adElement) {
		this.context = context;
		this.adElement = adElement;
	}

	/**
	 * 开始播放广告
	 */
	public void onAdStart() {
		sendEvent(201, null);
	}

	public void onAdLoadError() {
		sendEvent(213, null);
	}

	/**
	 * 广告播放结束
	 */
	public void onAdComplete() {
		sendEvent(204, null);
	}

	public void onAdResumed() {
		sendEvent(203, null);
	}

	public void onAdPaused() {
		sendEvent(202, null);
	}

	public void onAdClicked() {
		sendEvent(102, null);
	}

	public void sendPlayProgress(int progress) {
		Bundle param = new Bundle();
		param.putInt("key_ad_current_play_progress", progress);
		sendEvent(217, param);
	}

	public void sendEvent(int eventType, Bundle param) {
		if (context != null) {
			Message msg = new Message();
			msg.what = eventType;
			Bundle data = new Bundle();

			if (param != null) {
				data.putAll(param);
			}
			data.putParcelable("adInfo", adElement);

			msg.setData(data);
			// Nothing is sent when no context was given or the SDK has no event listener
			// registered; the event is then dropped without notice.
			if (AdSDKManagerProxy.getInstance(context).getAdEventListener() != null) {
				AdSDKManagerProxy.getInstance(context).getAdEventListener()
						.onADEvent(msg);
			}
		}

	}

}
