/*
 * Mobile live-stream video view that creates a MobileLivePlayer and applies cache and delay
 * settings when the player reports event 208. The setters only store values in fields until that
 * event.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.player.live.MobileLivePlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

public class MobileLiveVideoView extends BaseMediaDataVideoView {
    /**
     * Defaults that are pushed to the player at event 208 unless a setter replaces them first.
     */
    private int mWaterMarkHight = 800;
    private int mWaterMarkLow = 200;
    private int mMaxDelayTime = 1000;
    private int mCachePreSize = 500;
    private int mCacheMaxSize = 10000;

    public MobileLiveVideoView(Context context) {
        super(context);
    }

    /**
     * Stores the customer id through setCustomId right after the base constructor runs.
     */
    public MobileLiveVideoView(Context context, String customerId) {
        super(context);
        setCustomId(customerId);
    }

    @Override
    protected void initPlayer() {
        player = new MobileLivePlayer(context);
    }

    /**
     * 播放器抛除事件后的处理，如果具体的child不需要处理就直接找这个方法返回即可
     *
     * @param what
     * @param bundle
     */
    @Override
    protected void notifyPlayerEvent(int what, Bundle bundle) {
        super.notifyPlayerEvent(what, bundle);
        // Delivers all four stored cache and delay values to the player at once.
        if (what == 208) {
            player.setCacheWatermark(mWaterMarkHight, mWaterMarkLow);
            player.setCachePreSize(mCachePreSize);
            player.setMaxDelayTime(mMaxDelayTime);
            player.setCacheMaxSize(mCacheMaxSize);
        }
    }

    /**
     * Stored only; values changed after event 208 wait for the next one.
     */
    @Override
    public void setCacheWatermark(int cacheHightmS, int cacheLowmS) {
        mWaterMarkHight = cacheHightmS;
        mWaterMarkLow = cacheLowmS;
    }

    @Override
    public void setCachePreSize(int cachePreSize) {
        mCachePreSize = cachePreSize;
    }

    @Override
    public void setCacheMaxSize(int cacheMaxSize) {
        mCacheMaxSize = cacheMaxSize;
    }

    @Override
    public void setMaxDelayTime(int ms) {
        mMaxDelayTime = ms;
    }
}
