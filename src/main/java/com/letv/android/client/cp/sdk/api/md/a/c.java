package com.letv.android.client.cp.sdk.api.md.a;

import android.content.Context;
import android.os.Bundle;

/**
 * VOD media-data base of the SaaS request: b is the time token sent as "ran" (replaced by the
 * server timestamp on a 10071 retry), f counts those retries.
 */
public abstract class c extends com.lecloud.sdk.api.md.a.i {
    public String b = String.valueOf(System.currentTimeMillis() / 1000);
    public int f;

    public c(Context context) {
        super(context);
    }

    @Override
    public void setMediaDataParams(Bundle bundle) {
        super.setMediaDataParams(bundle);
        f = 0;
    }
}
