/*
 * Receives the share thumbnail loaded by Volley and continues the share on the activity for the
 * chosen platform code. A load error still shares, passing a null bitmap. Only the codes
 * API_WEIBO, API_WX and 4 are routed, and any other code does nothing.
 */
package com.letv.autoapk.open;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class ShareImageCallback implements ImageListener {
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

	public void onErrorResponse(VolleyError msg) {
		if (shareType == OpenSdkManager.API_WEIBO) {
			activity.shareToWeibo(title, summary, targetUrl, imageUrl, null);
		} else if (shareType == OpenSdkManager.API_WX) {
			activity.shareWebpageToWx(title, summary, targetUrl, imageUrl, null);
		} else if (shareType == 4) {
			activity.shareWebpageToWxTimeline(title, summary, targetUrl, imageUrl, null);
		}
	}

	public void onResponse(ImageContainer response, boolean repeat) {
		// Volley's ImageLoader can call onResponse with a null bitmap before the image arrives;
		// this check skips that call and any recycled bitmap, so sharing waits for a usable
		// bitmap.
		if (response.getBitmap() != null && !response.getBitmap().isRecycled()) {
			if (shareType == OpenSdkManager.API_WEIBO) {
				activity.shareToWeibo(title, summary, targetUrl, imageUrl, response.getBitmap());
			} else if (shareType == OpenSdkManager.API_WX) {
				activity.shareWebpageToWx(title, summary, targetUrl, imageUrl, response.getBitmap());
			} else if (shareType == 4) {
				activity.shareWebpageToWxTimeline(title, summary, targetUrl, imageUrl, response.getBitmap());
			}
		}
	}
}
