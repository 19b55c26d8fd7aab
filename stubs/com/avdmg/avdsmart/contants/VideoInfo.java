// Stand-in for the avdmg interactive-video SDK's video description (com.avdmg.avdsmart.contants.VideoInfo).
package com.avdmg.avdsmart.contants;

import android.graphics.Rect;

public class VideoInfo {
    public final String pid;
    public final String vid;
    public final long duration;
    public final Rect rect;

    public VideoInfo(String pid, String vid, long duration, Rect rect) {
        this.pid = pid;
        this.vid = vid;
        this.duration = duration;
        this.rect = rect;
    }
}
