/*
 * Reads and writes the two download tables through the readable and writable databases of
 * ArkAdDbUtil. Every public method is synchronized on the dao, so one instance runs its own
 * queries and writes one at a time, but separate instances do not share that lock. Single lookups
 * return the newest row by _id, or null when no row matches. Info rows are keyed by shortUrl;
 * history rows by url or shortUrl.
 */
package com.letv.adlib.model.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.letv.adlib.model.ad.DownloadHistory;
import com.letv.adlib.model.ad.DownloadInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Download state of ad materials in ark_offline_db.db: download_info holds the progress of
 * unfinished downloads (the resume point), download_history the finished files.
 */
public class AdDownloadDao {
    private final ArkAdDbUtil dbUtil;

    public AdDownloadDao(Context context) {
        dbUtil = new ArkAdDbUtil(context);
    }

    public synchronized DownloadHistory getHistory(String url) {
        return queryHistory("url=?", url);
    }

    public synchronized DownloadHistory getHistoryByShortUrl(String shortUrl) {
        return queryHistory("shortUrl=?", shortUrl);
    }

    private DownloadHistory queryHistory(String where, String arg) {
        // A null key returns null at once, because binding null as a selection argument makes the
        // query throw.
        if (arg == null) {
            return null;
        }
        // Sorting by _id desc with limit 1 picks the latest insert when a key has duplicate rows,
        // since recordHistory never checks for an existing row.
        Cursor c = dbUtil.getReadableDatabase().query("download_history", null, where, new String[]{arg},
                null, null, "_id desc", "1");
        try {
            return c.moveToFirst() ? readHistory(c) : null;
        } finally {
            c.close();
        }
    }

    private DownloadHistory readHistory(Cursor c) {
        // Columns are found by name, so their order in the table does not matter. The date field
        // is always the time of reading, not a stored value.
        return new DownloadHistory(c.getInt(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("url")),
                c.getLong(c.getColumnIndex("compelete_size")), c.getInt(c.getColumnIndex("adid")),
                c.getInt(c.getColumnIndex("oid")), c.getInt(c.getColumnIndex("oiid")),
                new Date(), c.getString(c.getColumnIndex("type")),
                c.getString(c.getColumnIndex("storedPath")), c.getString(c.getColumnIndex("shortUrl")));
    }

    private ContentValues historyValues(DownloadHistory h) {
        ContentValues v = new ContentValues();
        v.put("adid", h.getAdid());
        v.put("url", h.getUrl());
        v.put("storedPath", h.getStoredPath());
        v.put("compelete_size", h.getCompelete_size());
        v.put("oiid", h.getOiid());
        v.put("oid", h.getOid());
        // A null type is left out of the values. insert then stores the column default, and update
        // keeps the old type.
        if (h.getType() != null) {
            v.put("type", h.getType());
        }
        v.put("shortUrl", h.getShortUrl());
        return v;
    }

    public synchronized void updateHistory(DownloadHistory history) {
        // Matches by url, so every history row with that url gets all the given values, including
        // shortUrl and storedPath.
        dbUtil.getWritableDatabase().update("download_history", historyValues(history), "url=?",
                new String[]{history.getUrl()});
    }

    public synchronized void recordHistory(DownloadHistory history) {
        // Adds a row even when the url is already recorded; later lookups return the newest one.
        dbUtil.getWritableDatabase().insert("download_history", null, historyValues(history));
    }

    public synchronized List<DownloadHistory> getTopNHisotryList(int n) {
        List<DownloadHistory> list = new ArrayList<DownloadHistory>();
        Cursor c = dbUtil.getReadableDatabase().query("download_history", null, null, null, null, null,
                "_id desc", String.valueOf(n));
        try {
            while (c.moveToNext()) {
                list.add(readHistory(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized void deleteHistory(String storedPath, String shortUrl) {
        // A row is removed if either its storedPath or its shortUrl matches, so one call can
        // remove rows of several materials.
        dbUtil.getWritableDatabase().delete("download_history", "storedPath=? or shortUrl=?",
                new String[]{String.valueOf(storedPath), String.valueOf(shortUrl)});
    }

    public synchronized void delete(String shortUrl) {
        // Removes all progress rows of the material by shortUrl, whatever their thread_id.
        dbUtil.getWritableDatabase().delete("download_info", "shortUrl=?", new String[]{String.valueOf(shortUrl)});
    }

    public synchronized List<DownloadInfo> getAllInfo() {
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        Cursor c = dbUtil.getReadableDatabase().query("download_info", null, null, null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                list.add(readInfo(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized DownloadInfo getInfo(String shortUrl) {
        if (shortUrl == null) {
            return null;
        }
        Cursor c = dbUtil.getReadableDatabase().query("download_info", null, "shortUrl=?", new String[]{shortUrl},
                null, null, "_id desc", "1");
        try {
            return c.moveToFirst() ? readInfo(c) : null;
        } finally {
            c.close();
        }
    }

    private DownloadInfo readInfo(Cursor c) {
        return new DownloadInfo(c.getInt(c.getColumnIndex("thread_id")), c.getLong(c.getColumnIndex("start_pos")),
                c.getLong(c.getColumnIndex("end_pos")), c.getLong(c.getColumnIndex("compelete_size")),
                c.getString(c.getColumnIndex("url")), c.getString(c.getColumnIndex("shortUrl")),
                c.getString(c.getColumnIndex("localPath")));
    }

    public synchronized void saveInfo(DownloadInfo info) {
        ContentValues v = new ContentValues();
        v.put("thread_id", info.getThreadId());
        v.put("start_pos", info.getStartPos());
        v.put("end_pos", info.getEndPos());
        v.put("compelete_size", info.getCompeleteSize());
        v.put("url", info.getUrl());
        v.put("localPath", info.getLocalPath());
        v.put("shortUrl", info.getShortUrl());
        // Always inserts, so saving the same segment twice leaves two rows.
        dbUtil.getWritableDatabase().insert("download_info", null, v);
    }

    public synchronized void updataInfo(long compeleteSize, String shortUrl) {
        ContentValues v = new ContentValues();
        v.put("compelete_size", compeleteSize);
        // Writes the same size to every row with that shortUrl, whatever its thread_id.
        dbUtil.getWritableDatabase().update("download_info", v, "shortUrl=?", new String[]{String.valueOf(shortUrl)});
    }
}
