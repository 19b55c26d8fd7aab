/*
 * Sends a praise operation as a SupportRequest to /doSupport and reports whether the request gave
 * 0.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;

import com.letv.autoapk.utils.SystemUtils;

import java.util.Map;
import java.util.TreeMap;

class PraiseRequestHelper {
    public boolean sendPraise(String praiseType, String optType, String targetId, String userId, String tenantId, Context context) {
        SupportRequest supportRequest = new SupportRequest(context);
        // The TreeMap keeps parameters sorted by key. The client id comes from the device, not the
        // caller.
        Map<String, String> parameters = new TreeMap();
        parameters.put("praiseType", praiseType);
        parameters.put("targetId", targetId);
        parameters.put("clientId", SystemUtils.getDeviceId(context));
        parameters.put("userId", userId);
        parameters.put("tenantId", tenantId);
        parameters.put("optType", optType);
        // SupportRequest.parseResponse returns the response code unchanged, so this is true only
        // when execute(0) yields 0.
        return supportRequest.setParams(parameters).execute(0) == 0;
    }
}
