/*
 * Reports video play and end events to VideoPlayTracker. The constructor initialises the tracker,
 * buildPlayInfo creates a VideoPlayInfo record holding the current channel, and sendTrackerEvent
 * updates that record before notifying the tracker.
 */
package com.lecloud.sdk.api.tracker;

import android.content.Context;
import android.util.Log;

import cn.com.iresearch.vvtracker.VideoPlayTracker;
import cn.com.iresearch.vvtracker.model.VideoPlayInfo;

public class VideoTracker {
    private final Context context;
    private String channel;
    private VideoPlayInfo playInfo;

    public VideoTracker(Context context){
        this.context=context;
        VideoPlayTracker.getInstance().init(context, "YOUR_TRACKER_UAID");
    }

    public void setChannel(String channel){
        this.channel = channel;
    }

    public VideoPlayInfo buildPlayInfo() {
        playInfo = new VideoPlayInfo();
        // The channel is copied in when the record is built, so setChannel must come before
        // buildPlayInfo to take effect.
        playInfo.setChannel(channel); // 设置频道信息
        playInfo.setPlayerName("demo_player"); // 设置播放器名称
        playInfo.setEvent("init"); // 设置最新事件
        return playInfo;
    }


    public void sendTrackerEvent(String state,long time,long n){
        if (playInfo == null){
            Log.d("IRTracker","VideoPlayInfo is null");
            return;
        }
        try{
            playInfo.setEvent(state); // 设置最新事件
            playInfo.setDuration(time);  // 设置时长
            playInfo.setTimestamp(n);     // 设置时间戳

            // Only "play" and "end" notify the tracker; any other state just updates the record.
            // Exceptions are logged, not thrown.
            if (state.equals("play")){
                VideoPlayTracker.getInstance().onVideoPlay(context);

            }else if (state.equals("end")){
                VideoPlayTracker.getInstance().onVideoEnd(context);
            }
        }catch(Exception tException){
            Log.e("IRTracker","sendVideoTracker Exception", tException);
        }
    }

}
