/*
 * Parses the /getBlocks response into whatever outputs the caller supplies. Each output is matched
 * by its runtime type, so their order does not matter and an output of any other type is left
 * untouched. A non-zero state is returned unchanged without reading the content.
 */
package com.letv.autoapk.ui.recommend;

import android.content.Context;

import com.google.gson.Gson;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.PagingInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * /getBlocks: one page of a block page's blocks (the home page by gtpId, another by pageId). Fills
 * the outputs by type: the block list, the BlockGroup's title, the PagingInfo.
 */
class BlockRequest extends BaseApiRequest {

    BlockRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getBlocks";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        if (state != 0) {
            return state;
        }
        JSONObject json = new JSONObject(content);
        // getJSONArray throws a JSONException when "blocks" is missing, so a missing array fails
        // the parse instead of giving an empty list.
        JSONArray blocks = json.getJSONArray("blocks");
        Gson gson = new Gson();
        // Every List output receives all the blocks, decoded one by one with Gson, so two list
        // outputs would each get a full copy.
        for (Object output : outputs) {
            if (output instanceof List) {
                for (int i = 0; i < blocks.length(); i++) {
                    ((List<DisplayBlockInfo>) output).add(gson.fromJson(blocks.getJSONObject(i).toString(), DisplayBlockInfo.class));
                }
            } else if (output instanceof BlockGroup) {
                ((BlockGroup) output).setTitle(json.optString("title", null));
            } else if (output instanceof PagingInfo) {
                ((PagingInfo) output).setCurrentPage(json.getInt("currentPage"));
                ((PagingInfo) output).setTotalPages(json.getInt("totalPages"));
            }
        }
        return 0;
    }
}
