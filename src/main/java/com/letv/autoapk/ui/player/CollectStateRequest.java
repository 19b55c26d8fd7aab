/*
 * Parses the collect-state answer with Gson into one VideoDetail, appended to the caller's
 * List<VideoDetail> in outputs[0]; a nonzero state adds nothing and is returned as it is.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;

import com.google.gson.Gson;
import com.letv.autoapk.base.net.BaseApiRequest;

import org.json.JSONException;

import java.util.List;

/**
 * /getCollectState (videoId, albumId, userId, tenantId): the user's collect state of the video into outputs[0]
 * (a list, one VideoDetail).
 */
class CollectStateRequest extends BaseApiRequest {

    CollectStateRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getCollectState";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        // Gson maps the content's fields onto VideoDetail by name, so each successful call adds
        // exactly one entry.
        if (state == 0) {
            ((List<VideoDetail>) outputs[0]).add(new Gson().fromJson(content, VideoDetail.class));
        }
        return state;
    }
}
