/*
 * Wraps database calls for collection rows. Errors are reported and turned into false or null
 * rather than thrown, and listeners are told only after a save succeeds.
 */
package com.letv.autoapk.dao;

import android.content.Context;

import com.letv.autoapk.base.db.BaseDao;
import com.letv.autoapk.logging.ErrorLogger;

import java.util.List;

import org.xutils.ex.DbException;

/**
 * Local collection (favourite) records; findAll lists the most recently collected first.
 */
public class CollectionRecordDao extends BaseDao<CollectionRecordInfo> {

	public CollectionRecordDao(Context context) {
		super(context);
	}

	@Override
	public boolean save(CollectionRecordInfo record) {
		boolean handled = true;
		try {
			db.getDbManager().save(record);
			// Skipped when the save throws, so no listener hears of a row that was not written.
			changeNotify(this);
		} catch (DbException e) {
			handled = false;
			ErrorLogger.reportException(e);
		}
		return handled;
	}

	@Override
	public List<CollectionRecordInfo> findAll() {
		return findAllLatestFirst(CollectionRecordInfo.class);
	}

	/** The first record whose column equals the value, or null. */
	public CollectionRecordInfo findBySpecialColum(String column, String value) {
		try {
			// The column name and value go into the query as given. With no match, findFirst gives
			// null, the same result as a failure.
			return db.getDbManager().selector(CollectionRecordInfo.class).where(column, "=", value).findFirst();
		} catch (DbException e) {
			ErrorLogger.reportException(e);
			return null;
		}
	}
}
