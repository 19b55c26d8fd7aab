/*
 * Handles the result of a CP play request for its CpVodMedia owner and reports it through the
 * owner's d listener as event 6000 with a Bundle. The bundle carries the HTTP status and a status
 * code: 600001 with the parsed video on success, 600003 with the error code and message when the
 * response code is nonzero, and 600004 when parsing produced no object. Nothing happens when
 * owner.h() returns true.
 */
package com.letv.android.client.cp.sdk.api.md.mediadata;

import android.os.Bundle;

import com.lecloud.sdk.http.request.HttpRequest;
import com.letv.android.client.cp.sdk.api.md.entity.vod.cp.CPVideo;

class CpResultListener implements HttpRequest.OnResultListener{
	
	final CpVodMedia owner;
	
	CpResultListener(CpVodMedia media) {
		owner = media;
	}
	
	@Override
	public void OnRequestResult(HttpRequest httpRequest, Object result) {
		if (!owner.h()) {
			owner.j();
			owner.a(false);
			Bundle bundle = new Bundle();
			bundle.putInt("http_code", httpRequest.getStatusCode());
			if (result != null) {
				// uu and vu come from the request params, not from the response, so they are
				// copied onto the video here.
				owner.video = (CPVideo) result;
				owner.video.setUu(owner.c.getString("uuid"));
				owner.video.setVu(owner.c.getString("vuid"));
				// On code 10071, retry with the server's timestamp, at most twice
				if (10071 == owner.video.getCode() && owner.retryCount < 2) {
					// requestVod reads timeToken, so the server timestamp must be stored before
					// the retry. No event is sent for a retried attempt. Once retryCount reaches
					// 2, a further 10071 falls through and is reported as an error.
					owner.timeToken = String.valueOf(owner.video.getTimestamp());
                    owner.retryCount++;
                    owner.requestVod();
                    return;
	            }
				if (owner.video.isError()) {
					 bundle.putInt("status_code", 600003);
                     bundle.putInt("stats_code", 153);
                     bundle.putString("error_code", owner.video.getCode() + "");
                     bundle.putString("error_msg", owner.video.getMessage());
                     owner.a("saas", httpRequest.getStatusCode(), owner.video.getCode(), owner.video.getMessage());
				}else {
					 bundle.putInt("status_code", 600001);
                    bundle.putParcelable("data", owner.video);
				}
			} else {
				owner.a("saas", httpRequest.getStatusCode(), null, null);
				bundle.putInt("status_code", 600004);
			}
			if (owner.d != null) {
                owner.d.onMediaDataEvent(6000, bundle);
            }
		}
	}

}
