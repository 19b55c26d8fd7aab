/*
 * Stores search-history entries in the local xUtils database through the base DAO's db manager,
 * keeping one row per search title. Database errors go to ErrorLogger instead of being thrown, and
 * successful saves and deletes call changeNotify so this DAO's listeners can refresh.
 */
package com.letv.autoapk.dao;

import android.content.Context;

import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.base.db.BaseDao;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class SearchHistoryDao extends BaseDao<SearchHistoryInfo>{

	public SearchHistoryDao(Context context) {
		super(context);
	}
	
	@Override
	public boolean save(SearchHistoryInfo msg) {
		// Rows with the same sarchTitle are deleted before the save, so repeating a search leaves
		// one row for that title. False is returned if either step throws.
		boolean handled = true;
		try {
			db.getDbManager().delete(SearchHistoryInfo.class,WhereBuilder.b("sarchTitle", "=", msg.getSarchTitle()));
			db.getDbManager().save(msg);
			changeNotify(this);
		} catch (DbException e) {
			handled = false;
			ErrorLogger.reportException(e);
		}
		return handled;
	}
	
	@Override
	public void save(List<SearchHistoryInfo> listObjs) {
	}

	@Override
	public List<SearchHistoryInfo> findAll() {
		// Stays null when the query throws, so callers must handle null as well as an empty list.
		List<SearchHistoryInfo> list = null;
		try {
			list = db.getDbManager().selector(SearchHistoryInfo.class).findAll();
		} catch (DbException e) {
			ErrorLogger.reportException(e);
		}
		return list;
	}

	@Override
	public SearchHistoryInfo update(SearchHistoryInfo model) {
		return null;
	}

	@Override
	public SearchHistoryInfo delete(SearchHistoryInfo msg) {
		try {
			db.getDbManager().delete(msg);
			changeNotify(this);
		} catch (DbException e) {
			// Null tells the caller the delete failed. On success the same object comes back.
			msg = null;
			ErrorLogger.reportException(e);
		}
		return msg;
	}

	@Override
	public void delete(List<SearchHistoryInfo> listObjs) {
		try {
			db.getDbManager().delete(listObjs);
			changeNotify(this);
		} catch (DbException e) {
			ErrorLogger.reportException(e);
		}
	}

	public void deleteAll() {
		try {
			db.getDbManager().delete(SearchHistoryInfo.class);
		} catch (Exception e) {
			ErrorLogger.reportException(e);
		}
	}

}
