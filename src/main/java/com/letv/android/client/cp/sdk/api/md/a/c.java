/*
 * Per-request state of VOD media-data requests: a time token set when the object is built, and a
 * retry counter.
 */
package com.letv.android.client.cp.sdk.api.md.a;

import android.content.Context;
import android.os.Bundle;

/**
 * VOD media-data base of the SaaS request: timeToken is the time token sent as "ran" (replaced by the
 * server timestamp on a 10071 retry), retryCount counts those retries.
 */
public abstract class c extends com.lecloud.sdk.api.md.a.i {
    public String timeToken = String.valueOf(System.currentTimeMillis() / 1000);
    public int retryCount;

    public c(Context context) {
        super(context);
    }

    @Override
    public void setMediaDataParams(Bundle bundle) {
        super.setMediaDataParams(bundle);
        // New media-data params start a fresh request, so the retry count returns to zero;
        // timeToken is not reset here.
        retryCount = 0;
    }
}
