/*
 * Fetches the danmaku list for the current video in the background and feeds it to the fragment's
 * danmaku view. doBackground builds a request that spans the whole video. onResult then parses the
 * loader's source and prepares the view. On a nonzero result it instead schedules message 26 on
 * the fragment's handler after three seconds, carrying the next retry count.
 */
package com.letv.autoapk.ui.player;

import android.os.Message;
import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.parser.android.JSONSource;

class DanmakuLoadTask extends BaseAsyncTask
{
    /**
     * Set in loadDanmakuInfo during doBackground and read in onLoaded, so onLoaded depends on the
     * background step having run first.
     */
    BarrageLoader loader;
    final PlayerFragment4 fragment;
    final int retryCount;

    DanmakuLoadTask(PlayerFragment4 playerFragment, Fragment hostFragment, int retries)
    {
        super(hostFragment);
        fragment = playerFragment;
        retryCount = retries;
    }

    @Override
    protected void onResult(Object result)
    {
        onLoaded((Integer) result);
    }

    @Override
    protected Object doBackground()
    {
        return loadDanmakuInfo();
    }

    protected void onLoaded(Integer integer)
    {
        if (integer.intValue() == 0)
        {
            JSONSource source = loader.getDanmakuSource();
            DanmakuParser parser = new DanmakuParser();
            parser.load(source);
            fragment.danmakuView.setCallback(new DanmakuDrawCallback2(this));
            fragment.danmakuView.prepare(parser);
            fragment.danmakuView.showFPS(false);
            fragment.danmakuView.enableDanmakuDrawingCache(true);
        } else
        if (retryCount < 3)
        {
            Message message = fragment.getHandler().obtainMessage(26);
            message.arg1 = retryCount + 1;
            fragment.getHandler().sendMessageDelayed(message, 3000L);
        }
    }

    protected Integer loadDanmakuInfo()
    {
        loader = new BarrageLoader(fragment.baseActivity);
        Map<String, String> params = new HashMap<>();
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("videoId", fragment.arguments.getString("vuid"));
        // The window runs from zero to the video view's duration, so the comments for the whole
        // video are requested in one call.
        params.put("startTimestamp", "0");
        params.put("endTimestamp", String.valueOf(fragment.videoView.getDuration()));
        return loader.setParams(params).execute(0);
    }
}
