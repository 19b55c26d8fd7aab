/*
 * Live-stream video view that creates a LivePlayer and keeps cache and delay settings in fields
 * until the player reports event 208. Only then are they pushed to the player. When the media data
 * for code 6001 arrives, activity state 1 picks a definition and starts playback. Any other state
 * goes to the processActionStatus hook. Time-shift seeks replace the settings with larger values
 * before seeking.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.player.IMediaDataLivePlayer;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.player.live.LivePlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

public class LiveVideoView extends BaseMediaDataVideoView {
    /**
     * Defaults used until a setter or seekTimeShift changes them; changes take effect only at the
     * next event 208.
     */
    private int mWaterMarkHight = 800;
    private int mWaterMarkLow = 200;
    private int mMaxDelayTime = 1000;
    private int mCachePreSize = 500;
    private int mCacheMaxSize = 10000;

    public LiveVideoView(Context context) {
        super(context);
    }

    @Override
    protected void initPlayer() {
        player = new LivePlayer(context);
    }

    /**
     * 拦截MD播放数据成功的回调信息
     *
     * @param what
     * @param bundle
     */
    @Override
    protected void onInterceptMediaDataSuccess(int what, Bundle bundle) {
        super.onInterceptMediaDataSuccess(what, bundle);
        // Only code 6001 carries the LiveInfo parcelable under "data" that the live handler reads.
        if (what == 6001) {
            onInterceptLiveMediaDataSuccess(what, bundle);
        }
    }

    protected void onInterceptLiveMediaDataSuccess(int what, Bundle bundle) {
        LiveInfo liveInfo = bundle.getParcelable("data");
        // State 1 sets the source to the definition chosen from the stream's available types and
        // its default type; other states start no playback here.
        if (liveInfo.getActivityState() == 1) {
            ((IMediaDataPlayer) player).setDataSourceByRate(onInterceptSelectDefiniton(liveInfo.getVtypes(), liveInfo.getDefaultVtype()));
        } else {
            processActionStatus(liveInfo.getActivityState());
        }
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
        // On event 208 all four cache and delay values are applied in one go, so values set
        // earlier are delivered at this point.
        if (what == 208) {
            player.setCacheWatermark(mWaterMarkHight, mWaterMarkLow);
            player.setCachePreSize(mCachePreSize);
            player.setMaxDelayTime(mMaxDelayTime);
            player.setCacheMaxSize(mCacheMaxSize);
        }
    }

    /**
     * Does nothing here; subclasses override it to react to non-playable activity states.
     */
    protected void processActionStatus(int status) {

    }

    /**
     * Only records the values; the player receives them when event 208 is next handled.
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

    /**
     * These values overwrite any set through the setters and reach the player only at its next
     * event 208, while the seek itself goes straight to the live player.
     */
    @Override
    public void seekTimeShift(long timeStamp) {
        // time-shifted playback uses larger cache settings
        mWaterMarkHight = 1000;
        mWaterMarkLow = 100;
        mMaxDelayTime = 50000;
        mCachePreSize = 1000;
        mCacheMaxSize = 40000;

        ((IMediaDataLivePlayer) player).seekTimeShift(timeStamp);

    }

    /**
     * Passes the listener straight to the live player without storing it.
     */
    @Override
    public void setTimeShiftListener(ItimeShiftListener timeShiftListener) {
        ((IMediaDataLivePlayer) player).setTimeShiftListener(timeShiftListener);
    }
}
