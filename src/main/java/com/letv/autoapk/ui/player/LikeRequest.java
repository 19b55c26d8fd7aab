/*
 * Builds the /doSupport parameter map from its arguments and runs SupportRequest.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A like of a comment through /doSupport (praiseType "3").
 */
class LikeRequest {

    Boolean send(String praiseType, String optType, String targetId, String clientId, String tenantId, Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("praiseType", praiseType);
        params.put("optType", optType);
        params.put("targetId", targetId);
        params.put("clientId", clientId);
        params.put("tenantId", tenantId);
        // True only for server state 0. Every other state gives false, never null, and the call
        // waits for the state before returning.
        return new SupportRequest(context).setParams(params).execute(0) == 0;
    }
}
