package com.letv.autoapk.dao;

import com.letv.autoapk.base.db.Model;
import com.letv.autoapk.base.net.DisplayVideoInfo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One local play record: the video played.
 */
@Table(name = "PlayRecordInfo")
public class PlayRecordInfo extends Model {
    @Column(name = "videoId")
    private String videoId;
    @Column(name = "videoTitle")
    private String videoTitle;
    @Column(name = "videoImage")
    private String videoImage;

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public DisplayVideoInfo getDisplayVedioInfo() {
        DisplayVideoInfo video = new DisplayVideoInfo();
        video.setVideoId(videoId);
        video.setVideoTitle(videoTitle);
        video.setImageUrl(videoImage);
        return video;
    }
}
