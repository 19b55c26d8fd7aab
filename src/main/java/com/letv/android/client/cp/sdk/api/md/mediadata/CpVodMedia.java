/*
 * Requests CP video-on-demand play info and keeps the parsed CPVideo for later lookups. requestVod
 * builds a CpPlayRequest from the bundle c, sends timeToken as the ran value and hands the result
 * to CpResultListener. That listener stores video and may call requestVod again to retry.
 * timeToken starts as the current Unix time in seconds and is replaced by the server timestamp on
 * a retry. setMediaDataParams resets retryCount, so each new parameter set gets a fresh retry
 * allowance.
 */
package com.letv.android.client.cp.sdk.api.md.mediadata;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.IVodMediaData;
import com.lecloud.sdk.api.md.a.i;
import com.lecloud.sdk.api.md.entity.vod.saas.Medialist;
import com.lecloud.sdk.api.md.entity.vod.saas.Urllist;
import com.letv.android.client.cp.sdk.api.md.entity.vod.cp.CPVideo;
import com.letv.android.client.cp.sdk.api.md.request.CpPlayRequest;

public class CpVodMedia extends i implements IVodMediaData {

    protected CPVideo video;
    /**
     * Integer division drops milliseconds: 12,345,678 ms becomes "12345".
     */
    public String timeToken = String.valueOf(System.currentTimeMillis() / 1000);
    public int retryCount;

    public CpVodMedia(Context context) {
        super(context);
    }

    @Override
    public void setMediaDataParams(Bundle bundle) {
        super.setMediaDataParams(bundle);
        retryCount = 0;
    }

    @Override
    public void requestVod() {
        CpPlayRequest cpPlayRequest = new CpPlayRequest();
        cpPlayRequest.setParams(c);
        cpPlayRequest.setRan(timeToken);
		cpPlayRequest.setContext(e);
		i();
		cpPlayRequest.setOnResultListener(new CpResultListener(this));
		cpPlayRequest.executeOnPoolExecutor();
    }
    
	/**
	 * Returns the first URL of the first media entry whose vtype matches, or null if none matches.
	 * It reads video, so a request must already have stored a response.
	 */
	@Override
	public String findUrlByRate(String vtype) {
		String url = null;
	    for (Medialist mList: video.getData().getVideoInfo().getMedialist()) {
	        if (mList.getVtype().equals(vtype)) {
	            url = ((Urllist) mList.getUrllist().get(0)).getUrl();
	            break;
	        }
	    }
	    return url;
	}
	
	@Override
	public String getUserId() {
		// Returns null until a stored response contains user info.
		return video == null || video.getData() == null || video.getData().getUserInfo() == null ? null : video.getData().getUserInfo().getUserId();
	}

	@Override
	public String getVideoId() {
		// Returns null until a stored response contains video info.
		return video == null || video.getData() == null || video.getData().getVideoInfo() == null ? null : video.getData().getVideoInfo().getVid();
	}
	
}
