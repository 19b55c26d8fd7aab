/*
 * save replaces any row of the same video, so playing it again moves it to the top instead of
 * adding a second row. findAll re-sorts by playedAt in code, whatever order the query gives.
 */
package com.letv.autoapk.dao;

import android.content.Context;

import com.letv.autoapk.base.db.BaseDao;
import com.letv.autoapk.logging.ErrorLogger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Local play records, one row per video; findAll lists the latest played first. A record saved
 * without a play time gets the current time.
 */
public class PlayedRecordDao extends BaseDao<PlayRecordInfo> {

	public PlayedRecordDao(Context context) {
		super(context);
	}

	@Override
	public boolean save(PlayRecordInfo record) {
		boolean handled = true;
		// Zero means unset; a nonzero time from the caller is kept as is.
		if (record.getPlayedAt() == 0) {
			record.setPlayedAt(System.currentTimeMillis());
		}
		try {
			db.getDbManager().delete(PlayRecordInfo.class, WhereBuilder.b("videoId", "=", record.getVideoId()));
			db.getDbManager().save(record);
			changeNotify(this);
		} catch (DbException e) {
			handled = false;
			ErrorLogger.reportException(e);
		}
		return handled;
	}

	@Override
	public List<PlayRecordInfo> findAll() {
		List<PlayRecordInfo> list = findAllLatestFirst(PlayRecordInfo.class);
		if (list != null) {
			Collections.sort(list, new Comparator<PlayRecordInfo>() {
				@Override
				public int compare(PlayRecordInfo a, PlayRecordInfo b) {
					// Putting b before a sorts in descending order: playedAt 100, 300, 200 becomes
					// 300, 200, 100. The sort is stable, so equal times keep findAllLatestFirst's
					// order.
					return Long.compare(b.getPlayedAt(), a.getPlayedAt());
				}
			});
		}
		return list;
	}

	public void deleleAll() {
		try {
			// Deletes every play record. A failure is only reported, and listeners are not told.
			db.getDbManager().delete(PlayRecordInfo.class);
			changeNotify(this);
		} catch (DbException e) {
			ErrorLogger.reportException(e);
		}
	}
}
