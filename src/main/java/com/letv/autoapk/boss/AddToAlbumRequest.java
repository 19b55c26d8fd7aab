/*
 * Sends the caller's parameters to the album endpoint and returns the envelope state as its
 * result, ignoring the content and any outputs.
 */
package com.letv.autoapk.boss;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;

/**
 * /addToAlbum: puts the album into the user's albums on a platform; state 0 = done.
 */
public class AddToAlbumRequest extends BaseApiRequest {

    public AddToAlbumRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/addToAlbum";
    }

    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) {
        return state;
    }
}
