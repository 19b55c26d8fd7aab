package com.letv.autoapk.dao;

import android.content.Context;

import com.letv.autoapk.base.db.BaseDao;
import com.letv.autoapk.logging.ErrorLogger;

import java.util.Collections;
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
			changeNotify(this);
		} catch (DbException e) {
			handled = false;
			ErrorLogger.reportException(e);
		}
		return handled;
	}

	@Override
	public void save(List<CollectionRecordInfo> records) {
		for (CollectionRecordInfo record : records) {
			save(record);
		}
	}

	@Override
	public List<CollectionRecordInfo> findAll() {
		List<CollectionRecordInfo> list = null;
		try {
			list = db.getDbManager().selector(CollectionRecordInfo.class).findAll();
			Collections.reverse(list);
		} catch (DbException e) {
			ErrorLogger.reportException(e);
		}
		return list;
	}

	/** The first record whose column equals the value, or null. */
	public CollectionRecordInfo findBySpecialColum(String column, String value) {
		try {
			return db.getDbManager().selector(CollectionRecordInfo.class).where(column, "=", value).findFirst();
		} catch (DbException e) {
			ErrorLogger.reportException(e);
			return null;
		}
	}

	@Override
	public CollectionRecordInfo update(CollectionRecordInfo record) {
		return null;
	}

	@Override
	public CollectionRecordInfo delete(CollectionRecordInfo record) {
		try {
			db.getDbManager().delete(record);
			changeNotify(this);
		} catch (DbException e) {
			record = null;
			ErrorLogger.reportException(e);
		}
		return record;
	}

	@Override
	public void delete(List<CollectionRecordInfo> records) {
		try {
			db.getDbManager().delete(records);
			changeNotify(this);
		} catch (DbException e) {
			ErrorLogger.reportException(e);
		}
	}
}
