// Stand-in for the iResearch video-play tracker SDK (outside analytics service): accepts the calls and sends nothing.
package cn.com.iresearch.vvtracker;

import android.content.Context;

public class VideoPlayTracker {
    private static final VideoPlayTracker instance = new VideoPlayTracker();

    public static VideoPlayTracker getInstance() {
        return instance;
    }

    public void init(Context context, String uaid) {
    }

    public void onVideoPlay(Context context) {
    }

    public void onVideoEnd(Context context) {
    }
}
