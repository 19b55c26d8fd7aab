/*
 * Environment stats request sent to "/env/". It adds source, CPU, Wi-Fi and location fields to the
 * base query and then the caller's params. parseData returns null, so no result comes back from
 * the response.
 */
package com.lecloud.sdk.api.stats.report;

import android.content.Context;
import android.text.TextUtils;

import com.lecloud.sdk.device.ShellUtils;
import com.lecloud.sdk.http.httputils.DataUtils;

import java.util.Map;

public class EnvStatsRequest extends BaseStatsRequest {

    public EnvStatsRequest(Context context) {
        super(context);
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> requestParams = super.buildUrlParameter();
        requestParams.put("src", "pl");
        // A failure reading the CPU frequency is printed, and "cs" is left out instead of stopping
        // the request.
        try {
            requestParams.put("cs", ShellUtils.getCpuMaxFreq());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Quote characters are stripped from the SSID, and an empty or null SSID is sent as "".
        if (TextUtils.isEmpty(DataUtils.getSSID(mContext))) {
            requestParams.put("ssid", "");
        } else {
            requestParams.put("ssid", DataUtils.getSSID(mContext).replaceAll("\"", ""));
        }
        requestParams.put("lo", "-");
        requestParams.put("la", "-");
        // Caller params go in last, so they replace any same-named key set above.
        requestParams.putAll(params);
        return requestParams;
    }

    @Override
    public Object parseData(Object result) {
        return null;
    }

    @Override
    public String getPath() {
        return "/env/";
    }

}
