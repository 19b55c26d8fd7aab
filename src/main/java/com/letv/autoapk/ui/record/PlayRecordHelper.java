package com.letv.autoapk.ui.record;

import android.content.Intent;

import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.db.DbHelper;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.logging.ErrorLogger;

import java.util.List;

/**
 * Local play records: the latest one, and the record screen.
 */
public class PlayRecordHelper {

    /** The record saved last, or null. */
    public static PlayRecordInfo getLatestRecord() {
        try {
            List<PlayRecordInfo> records = new DbHelper().getDbManager().selector(PlayRecordInfo.class).findAll();
            return records.isEmpty() ? null : records.get(records.size() - 1);
        } catch (Exception e) {
            ErrorLogger.reportException(e);
            return null;
        }
    }

    public static void open(BaseActivity2 activity) {
        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtra("fragmentname", "com.letv.autoapk.ui.account2.PlayRecordFragment");
        activity.startActivity(intent);
    }
}
