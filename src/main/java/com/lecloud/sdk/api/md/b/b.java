/*
 * Action-info request keeping its params in field a besides passing them to setParams.
 */
package com.lecloud.sdk.api.md.b;

import android.os.Bundle;

import com.lecloud.sdk.api.md.request.ActivityInfoRequest;

/**
 * The action-info request of the action media data, its params kept in a.
 */
public class b extends ActivityInfoRequest {
    public Bundle a;

    public void a(Bundle bundle) {
        a = bundle;
        setParams(bundle);
    }
}
