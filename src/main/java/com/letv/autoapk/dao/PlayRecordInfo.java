package com.letv.autoapk.dao;

import com.letv.autoapk.base.db.Model;
import com.letv.autoapk.base.net.DisplayVideoInfo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One played video: what to show in the record lists and where playback stopped (seconds).
 */
@Table(name = "PlayRecordInfo")
public class PlayRecordInfo extends Model {
	@Column(name = "videoId")
	private String videoId;
	@Column(name = "albumId")
	private String albumId;
	@Column(name = "videoTitle")
	private String videoTitle;
	@Column(name = "videoImage")
	private String videoImage;
	@Column(name = "detailType")
	private int detailType;
	@Column(name = "lastPlayTime")
	private long lastPlayTime;
	@Column(name = "playedAt")
	private long playedAt;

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

	public int getDetailType() {
		return detailType;
	}

	public void setDetailType(int detailType) {
		this.detailType = detailType;
	}

	public long getLastPlayTime() {
		return lastPlayTime;
	}

	public void setLastPlayTime(long lastPlayTime) {
		this.lastPlayTime = lastPlayTime;
	}

	/** When the video was played (ms since the epoch); the record lists put the latest first. */
	public long getPlayedAt() {
		return playedAt;
	}

	public void setPlayedAt(long playedAt) {
		this.playedAt = playedAt;
	}

	/** The video to play again, built from the stored columns. */
	public DisplayVideoInfo getDisplayVedioInfo() {
		DisplayVideoInfo info = new DisplayVideoInfo();
		info.setVideoId(videoId);
		info.setAlbumId(albumId);
		info.setVideoTitle(videoTitle);
		info.setImageUrl(videoImage);
		info.setDetailType(detailType);
		return info;
	}
}
