/*
 * Requests barrage comments from "/getVodBarrage". It keeps the returned list as a JSONSource,
 * which getDanmakuSource hands back once the request has run.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;

import java.util.Map;

import master.flame.danmaku.danmaku.parser.android.JSONSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarrageLoader extends BaseApiRequest {

    public BarrageLoader(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getVodBarrage";
    }

    @Override
    protected void addParams(Map<String, String> params) {

    }

    private JSONSource danmakuSource;

    JSONSource getDanmakuSource() {
        return danmakuSource;
    }

    @Override
    protected int parseResponse(int status, String message, String data, Object[] arr) throws JSONException {
        // On a non-zero status the source is left alone, so getDanmakuSource keeps returning null
        // or an earlier list. A payload without a "list" array throws JSONException.
        if (status == 0) {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            danmakuSource = new JSONSource(jsonArray);

        }
        return status;
    }
}
