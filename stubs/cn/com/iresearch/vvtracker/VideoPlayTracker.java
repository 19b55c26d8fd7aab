// Stand-in for the iResearch video-play tracker SDK (outside analytics service): records the calls it receives.
package cn.com.iresearch.vvtracker;

import android.content.Context;

public class VideoPlayTracker {
    private static final VideoPlayTracker instance = new VideoPlayTracker();
    private String uaid;
    private int plays;
    private int ends;

    public static VideoPlayTracker getInstance() {
        return instance;
    }

    public void init(Context context, String uaid) {
        this.uaid = uaid;
    }

    public void onVideoPlay(Context context) {
        plays++;
    }

    public void onVideoEnd(Context context) {
        ends++;
    }
}
