/*
 * Live play-info request keeping its params in field b besides passing them to setParams.
 */
package com.lecloud.sdk.api.md.b;

import android.os.Bundle;

import com.lecloud.sdk.api.md.request.LivePlayInfoRequest;

/**
 * The live play-info request of the live media data, its params kept in b.
 */
public class e extends LivePlayInfoRequest {
    public Bundle b;

    public void a(Bundle bundle) {
        b = bundle;
        setParams(bundle);
    }
}
