/*
 * Play stats request sent to "/cloud_pl/". It adds fixed player fields and a "ctime" timestamp to
 * the base query, then the caller's params, such as the map PlayerStats.isEnabled() builds.
 * Response data is not parsed.
 */
package com.lecloud.sdk.api.stats.report;

import android.content.Context;

import java.util.Map;

public class PlayStatsRequest extends BaseStatsRequest {

    public PlayStatsRequest(Context context) {
        super(context);
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> requestParams = super.buildUrlParameter();
        requestParams.put("pv", "4.3.1");
        requestParams.put("pcode", "-");
        requestParams.put("prl", "0");
        // Wall-clock milliseconds at the moment the query is built, not when the reported event
        // happened.
        requestParams.put("ctime", "" + System.currentTimeMillis());
        requestParams.put("ipt", "0");
        requestParams.put("owner", "1");
        // Caller params are added last and can override any fixed field above.
        requestParams.putAll(params);
        return requestParams;
    }

    @Override
    public Object parseData(Object result) {
        return null;
    }

    @Override
    public String getPath() {
        return "/cloud_pl/";
    }

}
