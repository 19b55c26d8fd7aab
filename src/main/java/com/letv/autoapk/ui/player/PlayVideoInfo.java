/*
 * Serializable bean holding one video's ids, texts, image links and catalogue details. Ids,
 * titles, description, links and download platform have setters. Album picture, play count,
 * episode, type, VIP flag, category and credits have only getters, so nothing here writes them and
 * a new instance returns null, 0 or false for them.
 */
package com.letv.autoapk.ui.player;

import java.io.Serializable;

/**
 * One video of an album as the player's episode lists carry it.
 */
public class PlayVideoInfo implements Serializable {
    /**
     * Fixed, so serialized instances stay readable after compatible field changes. Changing it
     * makes data serialized earlier fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * CommonUtils.indexOfVideo matches on this, skipping entries whose id is null.
     */
    private String videoId;
    /**
     * CommonUtils.startDownload treats null, empty or "0" as no album, and then leaves album name
     * and picture out of the download entry.
     */
    private String albumId;
    private String mAlbumName;
    private String videoTitle;
    private String videoDesc;
    private String shareUrl;
    private String imageUrl;
    private String albumPicUrl;
    /**
     * Play count as a long, 0 for a new instance.
     */
    private long playTimes;
    private String episode;
    private String videoType;
    private String videoTypeCode;
    private boolean vip;
    /**
     * Checked by substring for "104002". Null or a value without it makes the download helpers
     * refuse the video.
     */
    private String downloadPlatform;
    private String subCategory;
    private String area;
    private String publishYear;
    private String videoBrief;
    private String videoDirector;
    private String videoActor;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getmAlbumName() {
        return mAlbumName;
    }

    public void setmAlbumName(String mAlbumName) {
        this.mAlbumName = mAlbumName;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAlbumPicUrl() {
        return albumPicUrl;
    }

    public long getPlayTimes() {
        return playTimes;
    }

    public String getEpisode() {
        return episode;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideoTypeCode() {
        return videoTypeCode;
    }

    public boolean getVip() {
        return vip;
    }

    public String getDownloadPlatform() {
        return downloadPlatform;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getArea() {
        return area;
    }

    public String getPublishYear() {
        return publishYear;
    }

    public String getVideoBrief() {
        return videoBrief;
    }

    public String getVideoDirector() {
        return videoDirector;
    }

    public String getVideoActor() {
        return videoActor;
    }

    public void setDownloadPlatform(String downloadPlatform) {
        this.downloadPlatform = downloadPlatform;
    }
}
