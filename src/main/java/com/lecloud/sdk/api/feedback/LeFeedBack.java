/*
 * Builds a FeedbackLogRequest with "epl" and "1.0", attaches the caller's parameter map and starts
 * it with executeOnPoolExecutor; nothing is returned to the caller.
 */
package com.lecloud.sdk.api.feedback;

import android.content.Context;

import com.lecloud.sdk.api.stats.report.FeedbackLogRequest;

import java.util.Map;

/**
 * Sends a playback error log to the feedback host.
 */
public class LeFeedBack {

    public static void postPlayError(Context context, Map<String, String> params) {
        FeedbackLogRequest request = new FeedbackLogRequest(context, "epl", "1.0");
        request.setParams(params);
        request.executeOnPoolExecutor();
    }
}
