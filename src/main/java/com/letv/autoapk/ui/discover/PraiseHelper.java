/*
 * Sends one praise to the server through SupportRequest.
 */
package com.letv.autoapk.ui.discover;

import android.content.Context;

import com.letv.autoapk.utils.SystemUtils;

import java.util.Map;
import java.util.TreeMap;

class PraiseHelper {

    public boolean submitPraise(String optType, String targetType,String targetId, String userId, String tenantId, Context ctx) {
        SupportRequest request = new SupportRequest(ctx);
        // A TreeMap keeps the parameters in key order.
        Map<String, String> params = new TreeMap<String, String>();
        // The optType argument is sent under praiseType, and targetType is sent under optType.
        params.put("praiseType", optType);
        params.put("targetId", targetId);
        params.put("clientId", SystemUtils.getDeviceId(ctx));
        params.put("userId", userId);
        params.put("tenantId", tenantId);
        params.put("optType", targetType);
        // There are no outputs, and SupportRequest returns the server code as is, so the result is
        // true only for code 0.
        int code = request.setParams(params).setOutputs((Object[]) null).execute(0);
        return code == 0;
    }
}
