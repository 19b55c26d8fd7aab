/*
 * Loads all played records in the background from the application's PlayedRecordDao into the
 * profile fragment's records field. On the result callback, it asks the fragment to build the
 * record list in its root view.
 */
package com.letv.autoapk.ui.account2;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayedRecordDao;

class PlayedRecordLoader extends BaseAsyncTask {
	final ProfileFragment outer;

	PlayedRecordLoader(ProfileFragment outer, Fragment fragment) {
		super(fragment);
		this.outer = outer;
	}
	@Override
	protected void onResult(Object result) {
		onRecordsLoaded((Void) result);
	}
	@Override
	protected Object doBackground() {
		return this.fetchStatus();
	}
	protected  Void fetchStatus() {
		PlayedRecordDao playedRecordDao = (PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName());
		outer.records = playedRecordDao.findAll();
		// The result carries no data; the records reach the fragment through its shared field.
		return null;
	}
	protected void onRecordsLoaded(Void result) {
		outer.initRecords(outer.rootView);
	}
}
