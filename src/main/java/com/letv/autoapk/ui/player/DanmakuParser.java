/*
 * Turns the JSON array held by the danmaku data source into a Danmakus collection for the
 * DanmakuFlameMaster view. Every item becomes a right-to-left scrolling entry with white text, a
 * black shadow and a size scaled from screen density. Malformed items are reported and skipped.
 */
package com.letv.autoapk.ui.player;

import android.graphics.Color;

import com.letv.autoapk.logging.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

/**
 * Builds danmaku from the /getVodBarrage list: each item's "content" shown at its "htime" (ms), in the
 * look of a locally sent one.
 */
class DanmakuParser extends BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        Danmakus danmakus = new Danmakus();
        // The source's data must be a JSONArray. A missing source or null data yields an empty
        // collection instead of an error.
        JSONArray list = mDataSource == null ? null : (JSONArray) mDataSource.data();
        if (list == null) {
            return danmakus;
        }
        for (int i = 0; i < list.length(); i++) {
            try {
                // A failure on one item only drops that item, and the loop goes on with the next
                // index.
                JSONObject item = list.getJSONObject(i);
                BaseDanmaku danmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                danmaku.text = item.getString("content");
                // htime is taken as the playback position in milliseconds, the unit
                // BaseDanmaku.time uses.
                danmaku.time = item.getLong("htime");
                // Size grows with density minus 0.6: density 2.0 gives 28 × 1.4 = 39.2, and
                // density 3.0 gives 67.2.
                danmaku.textSize = 28 * (DensityUtil.getDensity() - 0.6f);
                danmaku.textColor = Color.WHITE;
                danmaku.textShadowColor = Color.BLACK;
                danmakus.addItem(danmaku);
            } catch (JSONException e) {
                ErrorLogger.reportException(e);
            }
        }
        return danmakus;
    }
}
