/*
 * Stores collection rows in their own table, with the shared video columns plus a play count.
 */
package com.letv.autoapk.dao;

import com.letv.autoapk.base.net.DisplayVideoInfo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A video (or a whole album, keyed by albumId) collected while logged out.
 */
@Table(name = "CollectionRecordInfo")
public class CollectionRecordInfo extends VideoRecordInfo {
	@Column(name = "playTimes")
	private long playTimes;

	public long getPlayTimes() {
		return playTimes;
	}

	public void setPlayTimes(long playTimes) {
		this.playTimes = playTimes;
	}

	/** The collected video to play, built from the stored columns. */
	@Override
	public DisplayVideoInfo getDisplayVedioInfo() {
		DisplayVideoInfo info = super.getDisplayVedioInfo();
		// Only the play count is added on top of the shared fields; e.g. a row with playTimes 42
		// gives display info whose play times is 42.
		info.setPlayTimes(playTimes);
		return info;
	}
}
