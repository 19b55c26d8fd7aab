/*
 * Chains two requests for an action live. requestAction stamps the start time and sends the
 * action-info request with the shared params c and context e; its listener keeps a usable
 * ActionInfo in field a, reports through notifyEvent and, while a is set, sends the cover-config
 * request, whose listener keeps the answer in config. A failed result leaves a from an earlier
 * success in place, and that older info then still drives the cover-config request.
 */
package com.lecloud.sdk.api.md.a;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.os.SystemClock;
import android.util.Log;

import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.api.md.entity.action.ActionLiveConfig;
import com.lecloud.sdk.http.request.HttpRequest;

/**
 * Action-live media data: requests the action info (params "actionId", "businessline") and reports
 * it as event 6003 (600001 with the ActionInfo in "data", else 600003 with error_code and
 * error_msg); then loads the action's cover config. The lives of its cameras are requested as in
 * the live media data (e()).
 */
public class a extends f {
    /**
     * Last action info returned with a non-empty activity id; c() reads its id.
     */
    public ActionInfo a;
    /**
     * Set only by an ActionLiveConfig answer; any other result keeps the previous value.
     */
    public ActionLiveConfig config;
    private long startTime;

    public a(Context context) {
        super(context);
    }

    public void requestAction() {
        a();
    }

    /** Marks the start of a request. */
    protected void m() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * m() runs first so the elapsed time logged in b() counts from here; c is passed as set
     * through setMediaDataParams.
     */
    protected void a() {
        m();
        com.lecloud.sdk.api.md.b.b request = new com.lecloud.sdk.api.md.b.b();
        request.a(c);
        request.setContext(e);
        request.setOnResultListener(b());
        request.executeOnPoolExecutor();
    }

    protected HttpRequest.OnResultListener b() {
        return new HttpRequest.OnResultListener() {
            @Override
            public void OnRequestResult(HttpRequest request, Object result) {
                Log.d("MediaData", "action info took " + (SystemClock.elapsedRealtime() - startTime) + " ms");
                Bundle bundle = new Bundle();
                bundle.putInt("http_code", request.getStatusCode());
                // A result of another type, or one with an empty activity id, is a failure;
                // error_code then repeats the HTTP status already in http_code.
                if (result instanceof ActionInfo && !TextUtils.isEmpty(((ActionInfo) result).getActivityId())) {
                    a = (ActionInfo) result;
                    bundle.putInt("status_code", 600001);
                    bundle.putParcelable("data", a);
                } else {
                    bundle.putInt("status_code", 600003);
                    bundle.putInt("error_code", request.getStatusCode());
                    bundle.putString("error_msg", "action info");
                }
                // The event goes out before the cover config is requested, so its bundle never
                // carries that config.
                notifyEvent(6003, bundle);
                if (a != null) {
                    c();
                }
            }
        };
    }

    protected void c() {
        com.lecloud.sdk.api.md.b.a request = new com.lecloud.sdk.api.md.b.a();
        request.a(c);
        if (a != null) {
            request.a(a.getActivityId());
        }
        request.setContext(e);
        request.setOnResultListener(d());
        request.executeOnPoolExecutor();
    }

    protected HttpRequest.OnResultListener d() {
        return new HttpRequest.OnResultListener() {
            @Override
            public void OnRequestResult(HttpRequest request, Object result) {
                if (result instanceof ActionLiveConfig) {
                    config = (ActionLiveConfig) result;
                }
            }
        };
    }
}
