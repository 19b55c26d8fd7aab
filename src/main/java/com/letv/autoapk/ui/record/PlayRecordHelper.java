/*
 * Wraps the local PlayedRecordDao and the two record requests. getLatestRecord takes the first row
 * the DAO returns. sync runs syncRecords and then loadRecords in an xUtils background task, and it
 * saves the server list locally only when the upload state is 0 and the download succeeded.
 */
package com.letv.autoapk.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.ui.account2.PlayRecordFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.x;

/**
 * The play records of the user: the latest local one, the record list page, and the exchange of
 * records with the server for a logged-in user (the local ones go up, the server's come down).
 * Instance calls block: run them off the main thread.
 */
public class PlayRecordHelper {

    /**
     * Instances hold no state, so sync simply creates a new one inside its task.
     */
    public PlayRecordHelper(Fragment fragment) {
    }

    /**
     * The DAO is looked up by its class name on every call.
     */
    private static PlayedRecordDao dao() {
        return (PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName());
    }

    /** The latest local play record, or null. */
    public static PlayRecordInfo getLatestRecord() {
        List<PlayRecordInfo> records = dao().findAll();
        // A null or empty result gives null; otherwise whichever record findAll returns first
        // counts as the latest.
        return records == null || records.isEmpty() ? null : records.get(0);
    }

    /** Opens the play record list. */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtra("fragmentname", PlayRecordFragment.class.getName());
        activity.startActivity(intent);
    }

    /** For a logged-in user, in the background: uploads the local records and stores the server's. */
    public static void sync(final Activity activity) {
        // A logged-out user gets nothing, not even the upload of local records.
        if (!MyApplication.getInstance().isLoggedIn()) {
            return;
        }
        x.task().run(new Runnable() {
            @Override
            public void run() {
                PlayRecordHelper helper = new PlayRecordHelper(null);
                // The download runs only after an upload state of 0, so a failed upload leaves the
                // local records untouched.
                if (helper.syncRecords(activity) == 0) {
                    List<PlayRecordInfo> records = helper.loadRecords(activity);
                    // null means the download failed. An empty list is still passed to save.
                    if (records != null) {
                        dao().save(records);
                    }
                }
            }
        });
    }

    /** Uploads the local records; returns the server's state. */
    public int syncRecords(Activity activity) {
        JSONArray records = new JSONArray();
        List<PlayRecordInfo> local = dao().findAll();
        try {
            // A null DAO result uploads an empty array.
            for (PlayRecordInfo record : local == null ? new ArrayList<PlayRecordInfo>() : local) {
                records.put(PlayRecordsRequest.toJson(record));
            }
        } catch (JSONException e) {
            ErrorLogger.reportException(e);
        }
        Map<String, String> params = userParams(activity);
        // All the records travel as one string parameter that holds the JSON array's text.
        params.put("records", records.toString());
        return new PlayRecordsRequest(activity, "/uploadPlayRecords").setParams(params).execute(1);
    }

    /** The user's records on the server (first page), or null when the server did not give them. */
    public List<PlayRecordInfo> loadRecords(Activity activity) {
        List<PlayRecordInfo> records = new ArrayList<PlayRecordInfo>();
        Map<String, String> params = userParams(activity);
        params.put("page", "1");
        // Only page 1, with up to 50 records, is requested here.
        params.put("pageSize", "50");
        int state = new PlayRecordsRequest(activity, "/getPlayRecords").setParams(params).setOutputs(records).execute(0);
        // Any non-zero state gives null, so callers can tell a failure apart from an empty list.
        return state == 0 ? records : null;
    }

    static Map<String, String> userParams(Activity activity) {
        Map<String, String> params = new HashMap<String, String>();
        // Both values go into the parameters of every request, while the auth token travels
        // separately as a header.
        params.put("userId", NetUtils.getUserId(activity));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        return params;
    }
}
