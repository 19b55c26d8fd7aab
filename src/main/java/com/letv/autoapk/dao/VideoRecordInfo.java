/*
 * Base of the collection and play record rows. It holds the video id, album id, title and picture
 * and builds display info from them, and each subclass extends that info with its own columns.
 */
package com.letv.autoapk.dao;

import com.letv.autoapk.base.db.Model;
import com.letv.autoapk.base.net.DisplayVideoInfo;

import org.xutils.db.annotation.Column;

/**
 * The columns the local record tables share: which video, and what the record lists show of it.
 */
public abstract class VideoRecordInfo extends Model {
	@Column(name = "videoId")
	private String videoId;
	@Column(name = "albumId")
	private String albumId;
	@Column(name = "videoTitle")
	private String videoTitle;
	@Column(name = "videoImage")
	private String videoImage;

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

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}

	/** The video to play, built from the stored columns. */
	public DisplayVideoInfo getDisplayVedioInfo() {
		DisplayVideoInfo info = new DisplayVideoInfo();
		info.setVideoId(videoId);
		info.setAlbumId(albumId);
		info.setVideoTitle(videoTitle);
		// The picture column becomes the display info's image URL. Fields that no subclass adds
		// keep DisplayVideoInfo's defaults.
		info.setImageUrl(videoImage);
		return info;
	}
}
