/*
 * Request to /addComment that reports the outcome only through the returned server state. It
 * parses nothing from the body and fills no outputs.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;

import org.json.JSONException;

/**
 * /addComment (videoId, albumId, replyCommentId, content, token, title, type, tenantId, userId): state 0 = posted.
 */
class CommentPostRequest extends BaseApiRequest {

    CommentPostRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/addComment";
    }

    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        // Message and body are ignored, and the caller gets the raw state unchanged.
        return state;
    }
}
