/*
 * Turns the playback state kept in PlaybackStats into init and CDN stats requests that run on a
 * pool executor. reportEvent maps the current event to a "ut"/"act" pair in a Bundle and hands it
 * to notifyError. notifyError merges that pair into the common map from reportTotal. reportInit
 * sends the same common map with fixed "ut" and "act" values. Both public entry points return
 * without sending unless progress is set and isPaused() is true, so the inherited fields must be
 * filled before they are called.
 */
package com.lecloud.sdk.api.stats.event;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.stats.request.CdnStatsRequest;
import com.lecloud.sdk.api.stats.request.InitStatsRequest;
import com.lecloud.sdk.device.TopActivityChecker;

import java.util.HashMap;

public class PlaybackEventStats extends PlaybackStats {

    public PlaybackEventStats(Context context) {
        this.context = context;
    }

    /**
     * Sends only when progress exists and reports paused, the same guard reportEvent uses.
     */
    public void reportInit() {
        if (progress != null && progress.isPaused()) {
            InitStatsRequest initStatsRequest = new InitStatsRequest(context);

            // "ut" and "act" go into a fresh map from reportTotal, so no other request sees these
            // values.
            HashMap<String, String> initParams = reportTotal();
            initParams.put("ut", "-");
            initParams.put("act", "init");
            initStatsRequest.setExtraParams(initParams);
            initStatsRequest.executeOnPoolExecutor();
        }
    }

    public void notifyError(Bundle extras) {
        CdnStatsRequest cdnStatsRequest = new CdnStatsRequest(context);

        HashMap<String, String> params = reportTotal();
        // A key missing from the Bundle yields null, and HashMap stores that null as the value.
        params.put("ut", extras.getString("ut"));
        params.put("act", extras.getString("act"));
        cdnStatsRequest.setExtraParams(params);
        cdnStatsRequest.setExtraParams(params);
        cdnStatsRequest.executeOnPoolExecutor();
    }

    /**
     * Builds a new map on each call. "domain" and "streamname" are both derived from pageUrl.
     */
    protected HashMap<String, String> reportTotal() {
        HashMap<String, String> paramMaps = new HashMap<String, String>();
        paramMaps.put("uuid", sourceUrl);
        paramMaps.put("url", media);
        paramMaps.put("curl", pageUrl);
        paramMaps.put("vt", getRetryCount() + "");
        paramMaps.put("ec", getSequence() + "");
        paramMaps.put("cu", getRefer());
        paramMaps.put("domain", notifyStart());
        paramMaps.put("streamname", getStreamName());
        return paramMaps;
    }

    /**
     * Host part of pageUrl, or "" when pageUrl is null or empty.
     */
    private String notifyStart() {
        return !TextUtils.isEmpty(pageUrl) ? Uri.parse(pageUrl).getHost() : "";
    }

    /**
     * Last path segment of pageUrl; for example, a path of /live/abc gives "abc". Returns "" when
     * pageUrl is null or empty.
     */
    private String getStreamName() {
        return !TextUtils.isEmpty(pageUrl) ? Uri.parse(pageUrl).getLastPathSegment() : "";

    }

    public void reportEvent() {
        if (progress == null || !progress.isPaused()) {
            return;
        }
        String action = event;
        Bundle intentExtra = new Bundle();
        // event must be non-null here, because a switch on a null String throws
        // NullPointerException. Any value not listed below sends nothing.
        switch (action) {
            // "eblock" is reported under act "block", with the play start time as ut.
            case "eblock":
                intentExtra.putSerializable("ut", String.valueOf(playStartTime));
                intentExtra.putString("act", "block");
                notifyError(intentExtra);
                break;
            case "finish":
            case "end":
                // "finish" and "end" are reported under their own name, and only while
                // TopActivityChecker says no other app is in front.
                if (!TopActivityChecker.isOtherAppOnTop(context)) {
                    intentExtra.putSerializable("ut", "-");
                    intentExtra.putString("act", event);
                    notifyError(intentExtra);
                }
                break;
            case "drag":
                intentExtra.putSerializable("ut", String.valueOf(getBufferTime()));
                intentExtra.putString("act", "drag");
                notifyError(intentExtra);
                break;
            case "play":
                intentExtra.putSerializable("ut", String.valueOf(firstFrameLatency));
                intentExtra.putString("act", "play");
                notifyError(intentExtra);
                break;
            case "time":
                intentExtra.putString("ut", String.valueOf(playDuration));
                intentExtra.putString("act", "time");
                notifyError(intentExtra);
                break;
        }
    }
}
