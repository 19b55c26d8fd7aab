/*
 * Requests one page of discover items. addParams adds the device id, and parseResponse fills each
 * output according to its runtime type. Any List output is cleared and refilled with Gson-mapped
 * DiscoverItems, and any PagingInfo gets the page numbers. Outputs of other types are left alone.
 */
package com.letv.autoapk.ui.discover;

import android.content.Context;

import com.google.gson.Gson;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.PagingInfo;
import com.letv.autoapk.utils.SystemUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The discover list request (/getDiscoverList; its name in the callers): one page of items. The
 * list output gets only this page's items, the PagingInfo the page numbers. The device id goes
 * along, so the server can tell the items this device praised.
 */
class LoginResult extends BaseApiRequest {

    LoginResult(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getDiscoverList";
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // Only clientId is added in this method.
        params.put("clientId", SystemUtils.getDeviceId(context));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        if (state != 0) {
            return state;
        }
        JSONObject json = new JSONObject(content);
        // "items", "currentPage" and "totalPages" are all required, and a missing one throws
        // JSONException. Because the list is cleared first, it ends up holding just this page, so
        // keeping earlier pages is up to the caller.
        JSONArray items = json.getJSONArray("items");
        Gson gson = new Gson();
        // Outputs are matched by type, not by index, so [pagingInfo, list] and [list, pagingInfo]
        // give the same result.
        for (Object output : outputs) {
            if (output instanceof List) {
                ((List<DiscoverItem>) output).clear();
                for (int i = 0; i < items.length(); i++) {
                    ((List<DiscoverItem>) output).add(gson.fromJson(items.getJSONObject(i).toString(), DiscoverItem.class));
                }
            } else if (output instanceof PagingInfo) {
                ((PagingInfo) output).setCurrentPage(json.getInt("currentPage"));
                ((PagingInfo) output).setTotalPages(json.getInt("totalPages"));
            }
        }
        return 0;
    }
}
