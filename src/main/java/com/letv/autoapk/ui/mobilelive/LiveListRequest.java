/*
 * Parses one page of the mobile-live list into outputs the caller creates: outputs[0] must be a
 * List<LiveItem> and outputs[1] a PagingInfo. Items are appended, so a list passed for several
 * pages accumulates them.
 */
package com.letv.autoapk.ui.mobilelive;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.PagingInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "/getMobileLiveList" (tenantId, page, pageSize): fills the outputs List<LiveItem> and PagingInfo.
 */
class LiveListRequest extends BaseApiRequest {

    LiveListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getMobileLiveList";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        // A failed state is returned before any parsing, which leaves both outputs untouched.
        if (state != 0) {
            return state;
        }
        JSONObject payload = new JSONObject(content);
        // "list" and "pageInfo" are required, and a missing one throws JSONException out of
        // parseResponse; the item fields are optional and default to empty strings and 0.
        JSONArray list = payload.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject json = list.getJSONObject(i);
            LiveItem item = new LiveItem();
            item.anchorId = json.optString("anchorId");
            item.title = json.optString("title");
            item.anchorName = json.optString("nickName");
            item.imageUrl = json.optString("image");
            item.onlineCount = json.optInt("onlineNum");
            ((List<LiveItem>) outputs[0]).add(item);
        }
        JSONObject pageInfo = payload.getJSONObject("pageInfo");
        ((PagingInfo) outputs[1]).setCurrentPage(pageInfo.optInt("currentPage"));
        ((PagingInfo) outputs[1]).setTotalPages(pageInfo.optInt("totalPages"));
        return state;
    }
}
