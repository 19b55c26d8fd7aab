/*
 * Both static entry points build the same request. Each record becomes an ordered map, the maps go
 * into the "list" parameter as one JSON string, and an anonymous BaseApiRequest runs on the given
 * path with the user's id, token and tenant. The result is whatever execute returns.
 */
package com.letv.autoapk.ui.player;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordInfo;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's collection on the server: /addCollection and /removeCollection (userId, token, tenantId,
 * list = JSON array of {videoId, albumId, videoImage, videoTitle, playTimes}). The result is the answer's state,
 * 0 = done.
 */
class CollectionHelper {
    final BaseActivity2 activity;

    CollectionHelper(BaseActivity2 activity) {
        this.activity = activity;
    }

    static Integer addCollections(Activity activity, List<CollectionRecordInfo> items) {
        return send(activity, "/addCollection", items);
    }

    static Integer removeCollections(Activity activity, List<CollectionRecordInfo> items) {
        return send(activity, "/removeCollection", items);
    }

    private static Integer send(Context context, final String path, List<CollectionRecordInfo> items) {
        // An empty items list is still sent, with "list" as an empty JSON array.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (CollectionRecordInfo item : items) {
            // LinkedHashMap keeps the keys in this order in the JSON.
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            entry.put("videoId", item.getVideoId());
            entry.put("albumId", item.getAlbumId());
            entry.put("videoImage", item.getVideoImage());
            entry.put("videoTitle", item.getVideoTitle());
            entry.put("playTimes", item.getPlayTimes());
            list.add(entry);
        }
        Map<String, String> params = new HashMap<String, String>();
        // The user id and token come from NetUtils for the given context, so the change applies to
        // the signed-in user's collection.
        params.put("userId", NetUtils.getUserId(context));
        params.put("token", NetUtils.getToken(context));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("list", new Gson().toJson(list));
        // The anonymous request reads nothing from the content and returns the answer's state
        // unchanged.
        return new BaseApiRequest(context) {
            @Override
            protected String getPath() {
                return path;
            }

            @Override
            protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
                return state;
            }
        }.setParams(params).execute(1);
    }
}
