/*
 * Request to /getSupportState. On success, Gson parses the body into a CollectState, which is
 * written into the caller's list.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;

import com.google.gson.Gson;
import com.letv.autoapk.base.net.BaseApiRequest;

import org.json.JSONException;

import java.util.List;

/**
 * /getSupportState (tenantId, userId, type, videoIdList): the user's like / dislike state of the video and its
 * counts; replaces element 0 of outputs[0] with the CollectState read.
 */
class DeleteVideosRequest extends BaseApiRequest {

    DeleteVideosRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getSupportState";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        // outputs[0] must be a List<CollectState> with at least one element, because set(0)
        // replaces an element and does not add one. On a non-zero state the list is left as it
        // was, and the state is returned for the caller to judge.
        if (state == 0) {
            ((List<CollectState>) outputs[0]).set(0, new Gson().fromJson(content, CollectState.class));
        }
        return state;
    }
}
