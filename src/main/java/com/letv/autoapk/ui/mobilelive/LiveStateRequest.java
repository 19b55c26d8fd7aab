/*
 * Only the path is specific to this request: parseResponse ignores the content and writes no
 * outputs, so callers read nothing but the returned code.
 */
package com.letv.autoapk.ui.mobilelive;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;

import org.json.JSONException;

/**
 * "/setMobileLiveState" (userId, tenantId, state): sets the state of the user's live; the result is the
 * answer's state (0 = done).
 */
public class LiveStateRequest extends BaseApiRequest {

    public LiveStateRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/setMobileLiveState";
    }

    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        return state;
    }
}
