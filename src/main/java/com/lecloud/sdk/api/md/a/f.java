/*
 * Base live media data: keeps the params c, context e and listener d, and every requestLive or
 * setLiveId call sends a new live play-info request whose listener turns the answer into one 6001
 * event through notifyEvent. Subclasses reuse c, e and notifyEvent for their own requests. An
 * earlier request is not cancelled, so overlapping calls each deliver their own event.
 */
package com.lecloud.sdk.api.md.a;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.md.IMediaDataListener;
import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.http.request.HttpRequest;

/**
 * Live media data: requests the play info of the live named in the params (c: "liveid" or
 * "streamid", "businessline", ...) and reports it as event 6001: status_code 600001 with the
 * LiveInfo in "data", else 600003 with error_code (the HTTP status) and error_msg.
 */
public class f {
    public Bundle c;
    public Context e;
    public IMediaDataListener d;

    public f(Context context) {
        e = context;
    }

    public void setMediaDataParams(Bundle bundle) {
        c = bundle;
    }

    public void setMediaDataListener(IMediaDataListener listener) {
        d = listener;
    }

    public void requestLive() {
        e();
    }

    /** Switches to another live of the same params (another camera or source). */
    public void setLiveId(String liveId) {
        // Writes into the caller's Bundle, so the new liveid also stays in c for later requests;
        // with no params set, c is null and this throws NullPointerException.
        c.putString("liveid", liveId);
        e();
    }

    protected void e() {
        com.lecloud.sdk.api.md.b.e request = new com.lecloud.sdk.api.md.b.e();
        request.a(c);
        request.setContext(e);
        request.setOnResultListener(f());
        request.executeOnPoolExecutor();
    }

    protected HttpRequest.OnResultListener f() {
        return new HttpRequest.OnResultListener() {
            @Override
            public void OnRequestResult(HttpRequest request, Object result) {
                Bundle bundle = new Bundle();
                bundle.putInt("http_code", request.getStatusCode());
                // A result of another type, or one with an empty liveId, is a failure reported
                // with the HTTP status as error_code.
                if (result instanceof LiveInfo && !TextUtils.isEmpty(((LiveInfo) result).getLiveId())) {
                    bundle.putInt("status_code", 600001);
                    bundle.putParcelable("data", (LiveInfo) result);
                } else {
                    bundle.putInt("status_code", 600003);
                    bundle.putInt("error_code", request.getStatusCode());
                    bundle.putString("error_msg", "live play info");
                }
                notifyEvent(6001, bundle);
            }
        };
    }

    protected void notifyEvent(int event, Bundle bundle) {
        // With no listener set, the event is dropped without notice.
        if (d != null) {
            d.onMediaDataEvent(event, bundle);
        }
    }
}
