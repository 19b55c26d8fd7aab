/*
 * Extends the SDK download record with display fields. They are plain getters and setters, except
 * that setting the title also sets the download's file name. isInAlbumList tells episodes apart
 * from single videos by the album id.
 */
package com.letv.autoapk.download;

import com.lecloud.sdk.download.info.LeDownloadInfo;

/**
 * A download as the offline page shows it: the SDK's download plus the video's title and picture
 * and, for an episode, its album's name and picture.
 */
public class LeOfflineInfo extends LeDownloadInfo {
    private static final long serialVersionUID = 1L;

    private String videoTitle;
    private String imgUrl;
    private String albumId;
    private String albumName;
    private String albumPicUrl;

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        // The title doubles as the SDK file name; a later setFileName call changes the name but
        // not the title.
        setFileName(videoTitle);
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumPicUrl() {
        return albumPicUrl;
    }

    public void setAlbumPicUrl(String albumPicUrl) {
        this.albumPicUrl = albumPicUrl;
    }

    /** An episode of an album (album id neither empty nor "0"). */
    public boolean isInAlbumList() {
        // "123" gives true; null, "" and "0" all mean no album and give false.
        return albumId != null && !albumId.isEmpty() && !"0".equals(albumId);
    }
}
