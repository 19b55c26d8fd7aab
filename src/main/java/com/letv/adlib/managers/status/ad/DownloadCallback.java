/*
 * Counts the bytes received for one ad file download. Once the count is near the expected size, it
 * writes a history record and moves the temp file to its store path. init or updateLoadInfo must
 * set the LoadInfo first, and getHistory and onComplate need the database object that exists only
 * for a non-null Context.
 */
package com.letv.adlib.managers.status.ad;

import android.content.Context;
import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.ad.DownloadHistory;
import com.letv.adlib.model.ad.LoadInfo;
import com.letv.adlib.model.utils.AdDownloadDao;
import com.letv.adlib.model.utils.FileUtils;
import com.letv.adlib.sdk.types.AdElementMime;

import java.util.Date;

/**
 * 下载状态实现。
 */
public class DownloadCallback implements IDownloadCallback {
	private static final String TAG = "downloading";
	private LoadInfo loadInfo;
	/**
	 * Running byte total, added to under the instance lock in updateDownloadState.
	 */
	private volatile int complated = 0;
	private Context context;
	private AdElementMime adElementMime;
	private AdDownloadDao dao;
	/**
	 * Creation time, used only to log the download's duration in whole seconds.
	 */
	private long startTiem;

	public DownloadCallback(Context context, AdElementMime adElementMime) {
		super();
		this.context = context;
		if (context != null) {
			this.dao = new AdDownloadDao(context);
		}
		this.adElementMime = adElementMime;
		this.startTiem = System.currentTimeMillis();
	}

	@Override
	public void init(LoadInfo loadInfo) {
		this.loadInfo = loadInfo;
	}

	@Override
	public void updateLoadInfo(LoadInfo loadInfo) {
		this.loadInfo = loadInfo;
	}

	@Override
	public DownloadHistory getHistory() {
		return dao.getHistory(loadInfo.getUrlstring());
	}

	@Override
	public void onComplate() {
		DownloadHistory history = new DownloadHistory(loadInfo.getUrlstring(), complated, getAdId(), getOid(),
				getOiid(), new Date(), "boot", loadInfo.getLocalStorePath());
		dao.updateHistory(history);
		if (!TextUtils.isEmpty(loadInfo.getTempPath())) {
			FileUtils.fileMove(loadInfo.getTempPath(), loadInfo.getLocalStorePath());
		}
		ARKDebugManager.showArkDebugInfo(TAG, "下载完成，花费时间：" + (System.currentTimeMillis() - startTiem) / 1000);
	}

	@Override
	public boolean updateDownloadState(int size) {
		synchronized (this) {
			complated += size;
			ARKDebugManager.showArkDebugInfo(TAG, "当前下载：" + complated + ",url=" + loadInfo.getUrlstring());

			boolean success = false;
			// Completion allows a 4096-byte margin. With fileSize 100000, a total of 95905 gives
			// 100001 and finishes. Any later call passes this test again and reruns onComplate.
			if (complated + 4096 > loadInfo.fileSize) {
				onComplate();
				success = true;
			}
			return success;
		}
	}

	private int getAdId() {
		if (adElementMime != null) {
		}
		return 0;
	}

	private int getOiid() {
		if (adElementMime != null) {
		}
		return 0;
	}

	private int getOid() {
		if (adElementMime != null) {
		}
		return 0;
	}
}
