/*
 * Suggestion request for the /getMatchWords path. On success it fills a caller-supplied list with
 * the comma-separated words from the response's list field.
 */
package com.letv.autoapk.ui.search;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.letv.autoapk.base.net.BaseApiRequest;

class MatchWordsRequest extends BaseApiRequest {
    public MatchWordsRequest(Context ctx) {
        super(ctx);
    }

    @Override
    protected String getPath() {
        return "/getMatchWords";
    }

    @Override
    protected void addParams(Map<String, String> params) {
    }

    @Override
    protected int parseResponse(int resCode, String requestUrl, String resp, Object[] passParams) throws JSONException {
        // Any non-zero code leaves the output list untouched and is returned unchanged.
        if (resCode == 0) {
            List mList = (List) passParams[0];
            // Parsing happens before the clear, so malformed JSON throws and the previous
            // suggestions stay in place.
            JSONObject jsonObject = new JSONObject(resp);
            String matchList = jsonObject.optString("list");
            // For example, "foo,bar" gives two entries. A missing list field gives an empty
            // string, which splits into one empty entry.
            String[] matchEntries = matchList.split(",");
            mList.clear();
            for (int i = 0; i < matchEntries.length; i++) {
                mList.add(matchEntries[i]);
            }
        }
        return resCode;
    }
}
