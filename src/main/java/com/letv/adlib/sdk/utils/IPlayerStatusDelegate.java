/*
 * Lets ad code pause and resume the host video, read player bounds and playback times, and write
 * status logs.
 */
package com.letv.adlib.sdk.utils;

import android.graphics.Rect;

public interface IPlayerStatusDelegate {
    void pauseVideo();

    void resumeVideo();

    Rect getPlayerRect();

    int getVideoCurrentTime();

    int getCurADPlayerCurTime();

    void WriteLog(String status, String isOnceResponse, String isOnceEvent);

}
