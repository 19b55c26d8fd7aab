/*
 * Parses package groups: each group adds one PayItem list to the output and stores its image under
 * the group's index in titles, which belongs to the request instance.
 */
package com.letv.autoapk.boss;

import android.content.Context;
import android.util.SparseArray;

import com.letv.autoapk.base.net.BaseApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * /getPackageList: the VIP packages, one group per tab ({"list": [{"image", "items": [PayItem...]}]}); fills the
 * List<List<PayItem>> output, and getTitles() gives each tab's header image URL.
 */
public class PackageListRequest extends BaseApiRequest {
    /**
     * Kept across executes: a later answer overwrites the same indices, but entries beyond its
     * group count remain.
     */
    private final SparseArray<String> titles = new SparseArray<String>();

    public PackageListRequest(Context context) {
        super(context);
    }

    public SparseArray<String> getTitles() {
        return titles;
    }

    @Override
    protected String getPath() {
        return "/getPackageList";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        if (state != 0) {
            return state;
        }
        // Groups are appended, so index i in titles matches position i of the output only when the
        // output list started empty.
        List<List<PayItem>> packages = (List<List<PayItem>>) outputs[0];
        JSONArray groups = new JSONObject(content).getJSONArray("list");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            titles.put(i, group.optString("image"));
            // Every group must have items; otherwise JSONException makes the whole result -2.
            JSONArray items = group.getJSONArray("items");
            List<PayItem> list = new ArrayList<PayItem>();
            for (int j = 0; j < items.length(); j++) {
                JSONObject o = items.getJSONObject(j);
                PayItem item = new PayItem();
                item.label = o.optString("label");
                item.price = o.optString("price");
                item.code = o.optString("code");
                item.title = o.optString("title");
                // When a key is absent, quantity defaults to 0 and the strings to empty.
                item.quantity = o.optInt("quantity");
                item.url = o.optString("url");
                list.add(item);
            }
            packages.add(list);
        }
        return 0;
    }
}
