/*
 * Thin wrapper over VideoTracker. initTracking sets the channel and builds the play info, and it
 * must run before onPlayStart or onPlayEnd, or their events are only logged and dropped.
 */
package com.lecloud.sdk.api.tracker;

import android.content.Context;

public class TrackerFacade {

    private VideoTracker tracker;

    public TrackerFacade(Context context) {
        tracker = new VideoTracker(context);
    }

    public void initTracking(String url){
        tracker.setChannel(url);
        tracker.buildPlayInfo();
    }

    public void onPlayStart(long playTime, long initTime) {
        tracker.sendTrackerEvent("play",playTime, initTime);
    }

    public void onPlayEnd(long duration, long totalTime) {
        tracker.sendTrackerEvent("end",duration, totalTime);
    }
}
