/*
 * Parses one page of orders from the content: each entry of list becomes an OrderItem appended to
 * outputs[0], and currentPage and totalPages go into the PagingInfo at outputs[1].
 */
package com.letv.autoapk.boss;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.PagingInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * /getOrderList: one page of the user's orders, appended to the List<OrderItem> output; the PagingInfo output gets
 * the page numbers.
 */
public class OrderListRequest extends BaseApiRequest {

    public OrderListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getOrderList";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        // A non-zero state returns before either output is touched.
        if (state != 0) {
            return state;
        }
        JSONObject json = new JSONObject(content);
        List<OrderItem> orders = (List<OrderItem>) outputs[0];
        // list, currentPage and totalPages are required; a missing one throws JSONException, which
        // the base class turns into -2.
        JSONArray list = json.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            OrderItem item = new OrderItem();
            item.orderId = o.optString("orderId");
            item.title = o.optString("title");
            item.price = o.optString("price");
            item.type = o.optInt("type");
            item.cardNo = o.optString("cardNo");
            item.detail = o.optString("detail");
            item.count = o.optInt("count");
            // payInfo is set only when the key is present, so an order without it keeps payInfo
            // null.
            if (o.has("payInfo")) {
                item.payInfo = ApiRequest.readPayInfo(o.getJSONObject("payInfo"), new LepayInfo());
            }
            // Items are appended and the list is never cleared here, so callers pass an empty
            // list, as OrderListFragment.loadData does.
            orders.add(item);
        }
        PagingInfo pageInfo = (PagingInfo) outputs[1];
        pageInfo.setCurrentPage(json.getInt("currentPage"));
        pageInfo.setTotalPages(json.getInt("totalPages"));
        return 0;
    }
}
