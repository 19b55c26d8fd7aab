/*
 * Serializable holder of one video's display fields, with plain accessors and no logic; strings
 * that are never set stay null and the numbers stay 0.
 */
package com.letv.autoapk.base.net;

import java.io.Serializable;

/**
 * A video as lists show it, filled by the requests' parse.
 */
public class DisplayVideoInfo implements Serializable {
    /**
     * Kept fixed so that a serialized copy can still be read after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * None of these values is checked here; each one is stored exactly as the parse or the caller
     * gives it.
     */
    private String videoId;
    private String albumId;
    /**
     * Read through getmAlbumName, a name formed from the m-prefixed field.
     */
    private String mAlbumName;
    private String albumPicUrl;
    private String videoTitle;
    private String videoDesc;
    private String imageUrl;
    private String downloadPlatform;
    /**
     * Stored as the parse gives it; this class gives its values no meaning.
     */
    private int detailType;
    private String shareUrl;
    /**
     * A long, so play counts above the int range still fit.
     */
    private long playTimes;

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

    public String getAlbumPicUrl() {
        return albumPicUrl;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDownloadPlatform() {
        return downloadPlatform;
    }

    public void setDownloadPlatform(String downloadPlatform) {
        this.downloadPlatform = downloadPlatform;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(long playTimes) {
        this.playTimes = playTimes;
    }
}
