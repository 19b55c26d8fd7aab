// Stand-in for the LeCloud SDK media-data video view: a video view whose source comes from media data (VOD play info, live info, action info).
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.player.IMediaDataLivePlayer;
import com.lecloud.sdk.player.IMediaDataPlayer;

import java.util.LinkedHashMap;

public class BaseMediaDataVideoView extends BaseVideoView {
    protected String customId;

    public BaseMediaDataVideoView(Context context) {
        super(context);
    }

    /** A media-data success (6000-6003, status_code 600001) goes to onInterceptMediaDataSuccess before the listener. */
    @Override
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        if (event >= 6000 && event <= 6003 && bundle.getInt("status_code") == 600001) {
            onInterceptMediaDataSuccess(event, bundle);
        }
        super.notifyPlayerEvent(event, bundle);
    }

    protected void onInterceptMediaDataSuccess(int event, Bundle bundle) {
    }

    /** The listener's choice among the rates, else the default. */
    protected String onInterceptSelectDefiniton(LinkedHashMap<String, String> vtypes, String defaultVtype) {
        String vtype = videoViewListener == null ? null : videoViewListener.onGetVideoRateList(vtypes);
        return vtype != null ? vtype : defaultVtype;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setDataSource(Bundle params) {
        ensureVideoSurface();
        ((IMediaDataPlayer) player).setDataSource(params);
    }

    public void setDataSourceByRate(String vtype) {
        ((IMediaDataPlayer) player).setDataSourceByRate(vtype);
    }

    public String getLastRate() {
        return ((IMediaDataPlayer) player).getLastRate();
    }

    public void setDataSourceByLiveId(String liveId) {
        ((IMediaDataLivePlayer) player).setDataSourceByLiveId(liveId);
    }

    public void seekTimeShift(long timeStamp) {
        ((IMediaDataLivePlayer) player).seekTimeShift(timeStamp);
    }

    public void setTimeShiftListener(ItimeShiftListener listener) {
        ((IMediaDataLivePlayer) player).setTimeShiftListener(listener);
    }

    public void setCacheWatermark(int high, int low) {
        player.setCacheWatermark(high, low);
    }

    public void setCachePreSize(int size) {
        player.setCachePreSize(size);
    }

    public void setCacheMaxSize(int size) {
        player.setCacheMaxSize(size);
    }

    public void setMaxDelayTime(int ms) {
        player.setMaxDelayTime(ms);
    }
}
