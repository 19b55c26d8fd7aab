/*
 * Keeps the VOD request values and a small request state for subclasses. i() stamps the start time
 * and marks a request as running; cancel copies that running flag into cancelled, so it only takes
 * hold while a request runs, and setMediaDataParams clears it for the next request. j() logs the
 * time since i(), and the four-argument a logs a failure.
 */
package com.lecloud.sdk.api.md.a;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.lecloud.sdk.api.md.IMediaDataListener;
import com.lecloud.sdk.api.md.IVodMediaData;

/**
 * Base of the VOD media data: request params (c), listener (d), context (e) and the request state
 * the result listeners check (h: result to be dropped, i: request starts, j: request done).
 */
public abstract class i implements IVodMediaData {
    public Bundle c;
    public IMediaDataListener d;
    public Context e;
    private boolean cancelled;
    private boolean requesting;
    private long startTime;

    public i(Context context) {
        e = context;
    }

    @Override
    public void setMediaDataParams(Bundle bundle) {
        c = bundle;
        cancelled = false;
    }

    @Override
    public void setMediaDataListener(IMediaDataListener listener) {
        d = listener;
    }

    /** Drops the result of a request still in flight (the player stopped or changed source). */
    public void cancel() {
        // E.g. i() then cancel() makes h() true; cancel() after a(false) makes it false, clearing
        // an earlier cancel too.
        cancelled = requesting;
    }

    public void i() {
        startTime = SystemClock.elapsedRealtime();
        a(true);
    }

    public boolean h() {
        return cancelled;
    }

    public void j() {
        Log.d("MediaData", "request took " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }

    public void a(boolean requesting) {
        this.requesting = requesting;
    }

    public void a(String tag, int httpCode, Integer code, String msg) {
        Log.w("MediaData", tag + " request failed: http " + httpCode + ", code " + code + ", " + msg);
    }
}
