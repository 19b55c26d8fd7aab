/*
 * Starts a CDN statistics sequence: buildUrlParameter zeroes the shared counter before the parent
 * runs, so this request sends "no" as 1, then adds act=init.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;

import java.util.Map;

public class InitStatsRequest extends CdnStatsRequest {

    public InitStatsRequest(Context context) {
        super(context);
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        requestCount = 0;
        Map<String, String> params = super.buildUrlParameter();
        params.put("act", "init");
        return params;
    }

    @Override
    public Object parseData(Object object) {
        return null;
    }

}
