/*
 * Adds the detail type, the resume point and the play timestamp to the shared columns, all stored
 * in its own table.
 */
package com.letv.autoapk.dao;

import com.letv.autoapk.base.net.DisplayVideoInfo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One played video: what to show in the record lists and where playback stopped (seconds).
 */
@Table(name = "PlayRecordInfo")
public class PlayRecordInfo extends VideoRecordInfo {
	@Column(name = "detailType")
	private int detailType;
	/**
	 * Not copied into the display info, so readers of the resume point must use getLastPlayTime.
	 */
	@Column(name = "lastPlayTime")
	private long lastPlayTime;
	@Column(name = "playedAt")
	private long playedAt;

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
	@Override
	public DisplayVideoInfo getDisplayVedioInfo() {
		DisplayVideoInfo info = super.getDisplayVedioInfo();
		// Only the detail type joins the shared fields. A zero playedAt is filled in by
		// PlayedRecordDao.save, not here.
		info.setDetailType(detailType);
		return info;
	}
}
