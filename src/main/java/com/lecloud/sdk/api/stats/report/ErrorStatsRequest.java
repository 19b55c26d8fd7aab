/*
 * Error stats request sent to "/er/": the base query plus the caller's params, which are added
 * last and so win on key clashes. parseData returns null.
 */
package com.lecloud.sdk.api.stats.report;

import android.content.Context;

import java.util.Map;

public class ErrorStatsRequest extends BaseStatsRequest {

    public ErrorStatsRequest(Context context) {
        super(context);
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> requestParams = super.buildUrlParameter();
        requestParams.putAll(params);
        return requestParams;
    }

    @Override
    public Object parseData(Object result) {
        return null;
    }

    @Override
    public String getPath() {
        return "/er/";
    }

}
