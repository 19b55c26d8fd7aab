/*
 * Sends the user's id and token from NetUtils and the tenant from MyApplication. On success, each
 * entry of "list" is mapped through Gson into a CollectionRecordInfo appended to outputs[0]. The
 * state is returned as received, so callers compare it with 0.
 */
package com.letv.autoapk.ui.favorite;

import android.content.Context;

import com.google.gson.Gson;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * /getCollectionList (userId, token, tenantId): the signed-in user's collection on the server (the list that
 * /addCollection and /removeCollection change), the latest collected first, into outputs[0]
 * (a List<CollectionRecordInfo>).
 */
class CollectionListRequest extends BaseApiRequest {

    CollectionListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getCollectionList";
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // These values are read when the request is built, so they follow the current login.
        params.put("userId", NetUtils.getUserId(context));
        params.put("token", NetUtils.getToken(context));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        // A nonzero state leaves the list untouched; on success, a missing "list" throws
        // JSONException.
        if (state == 0) {
            JSONArray list = new JSONObject(content).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                ((List<CollectionRecordInfo>) outputs[0]).add(new Gson().fromJson(list.getJSONObject(i).toString(),
                        CollectionRecordInfo.class));
            }
        }
        return state;
    }
}
