/*
 * Runs the ad flow for one player. init checks the bundled assets and starts AdInitTask; getAdData
 * fetches ad info, and AdRequestListener hands a non-empty result to requestAdMedia. The player
 * then reports elapsed ad time through adTime, which maps it to an ad index, sends complete and
 * start events when the index changes, and sends progress within the current ad through an
 * AdEventDispatcher bound to that ad.
 */
package com.lecloud.sdk.api.ad.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import com.lecloud.sdk.api.ad.ILeTvAd;
import com.lecloud.sdk.api.ad.ILeTvAdContext;
import com.lecloud.sdk.api.ad.request.AdCombineRequest;
import com.lecloud.sdk.api.ad.request.AdFetchRequest;
import com.letv.ads.bean.AdElementMime;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 广告实现
 */
public class LeTvAd extends BaseAd implements ILeTvAd {

	private AdEventDispatcher eventDispatcher;
	private final String TAG = "LeTvAd";
	ArrayList<AdElementMime> adList;
	ArrayList<String> adUrls;
	int adState = 0;
	/**
	 * Index of the ad being played; -1 means none yet, so the first adTime call after adList is
	 * set always counts as a change.
	 */
	private int currentAdIndex = -1;
	private ILeTvAdContext adContext2;
	private String mark;

	public LeTvAd(ILeTvAdContext adContext) {
		super(adContext);
		adContext2 = adContext;
	}
	/******************************************广告初始化***********************************************************/

	@Override
	public void init(Context context, Bundle bundle) throws Exception {
		// CHECK ADSDK
		if (!hasRequiredAssets(context)) {
			throw new Exception(
					"Some Assets Files are missed, please check demo app");
		}
		new AdInitTask(this, context, bundle).execute(new String[0]);

	}

	/**
	 * CHECK if run AD needs modules
	 * 
	 * @param context
	 * @return
	 * @throws IOException
	 */
	private boolean hasRequiredAssets(Context context) throws IOException {
		// Returns true only when the asset root lists arkapsconf.json, sdkconfig.xml and an
		// ad_jars folder that itself lists ad_jarsconfig.xml and Letv_Ads.apk; the nested loops
		// only test membership in those listings. Success also sets the static BaseAd.adState.
		final AssetManager am = context.getAssets();
		boolean flag = false;
		String[] fs = am.list("");
		for (int i = 0; i < fs.length; i++) {
			if (!fs[i].equals("arkapsconf.json")) {
				continue;
			}
			for (int k = 0; k < fs.length; k++) {
				if (!fs[k].equals("sdkconfig.xml"))
					continue;
				for (int l = 0; l < fs.length; l++) {
					if (!fs[l].equals("ad_jars"))
						continue;
					String[] adjarFile = am.list(fs[l]);

					for (int m = 0; m < adjarFile.length; m++) {
						if (!adjarFile[m].equals("ad_jarsconfig.xml"))
							continue;
						for (int n = 0; n < adjarFile.length; n++) {
							if (!adjarFile[n].equals("Letv_Ads.apk"))
								continue;
							else
								BaseAd.adState = true;
							flag = true;
							return flag;
						}
					}

				}
			}
		}

		return flag;
	}

	
	/******************************************广告数据请求***********************************************************/


	@Override
	public void getAdData(Bundle mark_url) {
		// Without an ad context no request is made and the listener gets error 7001.
		adState = 0;

		if (adContext2 == null) {
			notifyAdError(7001);
		} else {

			if (mark_url != null) {

				// Kept for requestAdMedia, which sends it as the request host; when no bundle is
				// passed, the mark from an earlier call stays.
				mark = mark_url.getString("mark");
			}
			requestAdInfo();
		}

	}
	public void requestAdInfo() {
		AdFetchRequest adFetchRequest = new AdFetchRequest();
		adFetchRequest.setContext(adContext2.getContext());
		adFetchRequest.setAdContext(adContext2);
		adFetchRequest.setListener(new AdDataListener(this));
		adFetchRequest.setOnResultListener(new AdRequestListener(LeTvAd.this));
		adFetchRequest.executeOnPoolExecutor();
	}
	public void requestAdMedia(ArrayList<AdElementMime> adLists) {
		AdCombineRequest adCombineRequest = new AdCombineRequest();
		adCombineRequest.setContext(adContext2.getContext());
		adCombineRequest.setHost(mark);
		adCombineRequest.setAdHeadLength(buildAdUrlParam(adLists));
		adCombineRequest.setAdTotalLength(null);
		adCombineRequest.setVideoLength(adContext2.getVideoUrl());
		adCombineRequest.setRequestMethod(1);
		adCombineRequest.setOnResultListener(new AdCombineListener(LeTvAd.this,adLists));
		adCombineRequest.executeOnPoolExecutor();
	}
	
	/**
	 * Appends "&m3v=1&tss=ios" to each media URL and separates them with "|": ads a and b give
	 * "a&m3v=1&tss=ios|b&m3v=1&tss=ios". An empty list gives an empty string, and a null URL
	 * becomes the text "null".
	 */
	private String buildAdUrlParam(ArrayList<AdElementMime> adLists) {
		StringBuilder sb = new StringBuilder();
		int size = adLists.size();
		for (int i = 0; i < size; i++) {
			AdElementMime adElementMime = adLists.get(i);
			sb.append(adElementMime.mediaFileUrl+"");
			sb.append("&m3v=1&tss=ios");
			if (i < adLists.size() - 1) {
				sb.append("|");
			}
		}
		return sb.toString();
	}
	/******************************************广告播放***********************************************************/

	void notifyAdError(int msgCode) {
		// The caller's code becomes the event type, while the bundle always holds status 80001 and
		// "NO AD EXISTS"; adListener must have been set through setAdListener first, or this
		// throws NullPointerException.
		Log.d(TAG, "No Ad Exists ");
		Bundle param = new Bundle();
		param.putInt("status_code", 80001);
		param.putString("error_msg", "NO AD EXISTS");
		adListener.onAdEvent(msgCode, param);

	}


	@Override
	public void adTime(int adTime) {
		
		if (adList != null) {
			// A change of ad reports the old ad complete and the new ad started.
			if (currentAdIndex != findAdIndex(adTime)) {
				currentAdIndex = findAdIndex(adTime);

				if (eventDispatcher != null) {

					// For an index strictly between the first and last ad, the dispatcher is
					// rebound to the previous ad so the complete event carries the ad that just
					// ended; at other indexes the existing dispatcher sends it.
					if (currentAdIndex > 0 && currentAdIndex < adList.size() - 1) {
						eventDispatcher = new AdEventDispatcher(adContext2
								.getContext(), adList.get(currentAdIndex - 1));
					}

					onAdPlayComplete();
				}
				// Once adTime passes the last ad, the index equals the list size: no new
				// dispatcher is made and no start event is sent.
				if (currentAdIndex < adList.size()) {

					eventDispatcher = new AdEventDispatcher(
							adContext2.getContext(),
							adList.get(currentAdIndex));
					onAdPlayStart();
				}
			}
			// Progress is sent only for positive times, as the offset within the current ad.
			if (adTime > 0) {

				onAdPlayProgress(calcAdProgress(adTime, currentAdIndex));
			}
		}
	}

	/**
	 * 根据播放时间获取正在播放的广告index
	 * @param adTime 
	 * 
	 *  @return 广告index
	 */
	private int findAdIndex(int adTime) {
		// Adds up durations and returns the first ad whose end is at or after adTime: with
		// durations 10 and 15, time 10 gives 0, 11 gives 1, 25 gives 1 and 26 gives 2, the list
		// size.
		if (adList != null) {
			int _time = 0;
			for (int i = 0; i < adList.size(); i++) {
				_time = _time + adList.get(i).duration;
				if (adTime <= _time) {
					return i;
				}
			}
			return adList.size();
		}
		return 0;
	}

	@Override
	public void clickAd() {
		// The index check stops clicks from being sent once adTime has passed the last ad.
		if (adList != null && currentAdIndex < adList.size()) {
			notifyAdClicked(adContext2.getContext());
		}

	}

	private void notifyAdClicked(Context context) {
		if (eventDispatcher != null) {
			eventDispatcher.onAdClicked();
		}
	}

	@Override
	public void onAdPlayStart() {
		if (eventDispatcher != null) {

			eventDispatcher.onAdStart();
		}
	}
	@Override
	public void onAdLoadError() {
		if (eventDispatcher != null) {

			eventDispatcher.onAdLoadError();
		}
	}
	@Override
	public void onAdPlayComplete() {
		if (eventDispatcher != null) {

			eventDispatcher.onAdComplete();
		}

	}

	@Override
	public void onAdResumed() {
		if (eventDispatcher != null) {

			eventDispatcher.onAdResumed();
		}

	}

	@Override
	public void onAdPaused() {
		if (eventDispatcher != null) {

			eventDispatcher.onAdPaused();
		}

	}

	@Override
	public void onAdPlayProgress(int time) {
		if (eventDispatcher != null) {
			Log.d("meng", time + "");

			eventDispatcher.sendPlayProgress(time);

		}

	}

	/**
	 * Subtracts the durations of all earlier ads: durations 10 and 15 with adTime 18 at index 1
	 * give 8. At index 0 the time already lies within the first ad and is returned unchanged.
	 */
	private int calcAdProgress(int adTime, int cadAdIndex) {
		if (adList != null && adList.size() > 0 && cadAdIndex > 0) {
			int _adTime = 0;
			for (int i = 0; i < cadAdIndex; i++) {
				_adTime = _adTime + adList.get(i).duration;
			}
			return adTime - _adTime;
		}
		return adTime;

	}

}
