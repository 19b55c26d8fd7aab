package com.lecloud.sdk.api.stats.report;

import android.content.Context;

/**
 * Error report sent to /er/. parseData returns null, so the response is ignored.
 */
public class ErrorStatsRequest extends BaseStatsRequest {

    public ErrorStatsRequest(Context context) {
        super(context);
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
