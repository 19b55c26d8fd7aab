/*
 * Turns the search response into DisplayVideoInfo objects for its caller.
 */
package com.letv.autoapk.ui.search;

import android.content.Context;

import com.google.gson.Gson;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.DisplayVideoInfo;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * Keyword search (/searchVideos, parameter "keyword"): the matching videos go into the List passed
 * as outputs[0].
 */
class KeywordSearchRequest extends BaseApiRequest {

    KeywordSearchRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/searchVideos";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        // Only state 0 is parsed: the content must be a JSON array, and each element is converted
        // with Gson and appended to the given list, which is not cleared first. Any other state is
        // returned unchanged and the list is left untouched.
        if (state == 0) {
            JSONArray videos = new JSONArray(content);
            Gson gson = new Gson();
            for (int i = 0; i < videos.length(); i++) {
                ((List<DisplayVideoInfo>) outputs[0]).add(gson.fromJson(videos.getJSONObject(i).toString(), DisplayVideoInfo.class));
            }
        }
        return state;
    }
}
