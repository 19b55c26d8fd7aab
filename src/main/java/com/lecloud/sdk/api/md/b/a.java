/*
 * Cover-config request that keeps the params in field a while passing them to setParams; the
 * String overload passes an activity id to setActivityId.
 */
package com.lecloud.sdk.api.md.b;

import android.os.Bundle;

import com.lecloud.sdk.api.md.request.CoverConfigRequest;

/**
 * The cover-config request of an action live, its params kept in a.
 */
public class a extends CoverConfigRequest {
    public Bundle a;

    public void a(Bundle bundle) {
        a = bundle;
        setParams(bundle);
    }

    public void a(String activityId) {
        setActivityId(activityId);
    }
}
