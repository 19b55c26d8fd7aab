// Stand-in for the LeCloud SDK video-view listener: receives the player and media-data events of a video view.
package com.lecloud.sdk.videoview;

import android.os.Bundle;

import java.util.LinkedHashMap;

public interface VideoViewListener {
    void onStateResult(int event, Bundle bundle);

    /** Returns the rate to play among the offered ones (vtype to name), or null for the default. */
    String onGetVideoRateList(LinkedHashMap<String, String> rates);
}
