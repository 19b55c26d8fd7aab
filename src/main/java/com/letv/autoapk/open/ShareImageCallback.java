package com.letv.autoapk.open;

import com.android.volley.VolleyError;
import com.android.volley.a.u_2;
import com.android.volley.a.v;

/**
 * Image-load callback that shares with the loaded bitmap, or with none on failure.
 */
class ShareImageCallback implements v {
	String title;
	String summary;
	String targetUrl;
	final OpenShareActivity activity;
	String imageUrl;
	int shareType;

	ShareImageCallback(OpenShareActivity activity, int platform, String title, String summary,
			String targetUrl, String imageUrl) {
		this.activity = activity;
		this.title = title;
		this.summary = summary;
		this.targetUrl = targetUrl;
		this.imageUrl = imageUrl;
		this.shareType = platform;
	}

	/**
	 * When the image load fails, the share still proceeds with a null bitmap.
	 */
	public void a(VolleyError msg) {
		if (shareType == OpenSdkManager.API_WEIBO) {
			activity.shareToWeibo(title, summary, targetUrl, imageUrl, null);
		} else if (shareType == OpenSdkManager.API_WX) {
			activity.shareWebpageToWx(title, summary, targetUrl, imageUrl, null);
		} else if (shareType == 4) {
			// Type 4 is the WeChat timeline share.
			activity.shareWebpageToWxTimeline(title, summary, targetUrl, imageUrl, null);
		}
	}

	public void a(u_2 response, boolean repeat) {
		// A null or recycled bitmap causes no share and no fallback, so nothing is shared.
		if (response.b() != null && !response.b().isRecycled()) {
			if (shareType == OpenSdkManager.API_WEIBO) {
				activity.shareToWeibo(title, summary, targetUrl, imageUrl, response.b());
			} else if (shareType == OpenSdkManager.API_WX) {
				activity.shareWebpageToWx(title, summary, targetUrl, imageUrl, response.b());
			} else if (shareType == 4) {
				activity.shareWebpageToWxTimeline(title, summary, targetUrl, imageUrl, response.b());
			}
		}
	}
}
