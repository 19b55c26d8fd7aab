/*
 * Parses the channel list answer, a top-level JSON array, mapping each element through Gson into a
 * ChannelVideoInfo appended to the caller's list at outputs[0].
 */
package com.letv.autoapk.ui.channel;

import android.content.Context;

import com.google.gson.Gson;
import com.letv.autoapk.base.net.BaseApiRequest;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * /getChannels: the tenant's channels, in order, into the output list.
 */
class ChannelListRequest extends BaseApiRequest {

    ChannelListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getChannels";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        if (state != 0) {
            return state;
        }
        // The body must be a JSON array, since an object body throws JSONException. Each element
        // goes to a string and back through Gson, so its keys must match ChannelVideoInfo's field
        // names.
        JSONArray channels = new JSONArray(content);
        for (int i = 0; i < channels.length(); i++) {
            ((List<ChannelVideoInfo>) outputs[0]).add(new Gson().fromJson(channels.getJSONObject(i).toString(), ChannelVideoInfo.class));
        }
        return 0;
    }
}
