package com.letv.adlib.managers.status.ad;

import com.letv.adlib.model.ad.DownloadHistory;
import com.letv.adlib.model.ad.LoadInfo;

/**
 * 下载回调
 */
public interface IDownloadCallback {
	/**
	 * 初始化
	 */
	void init(LoadInfo loadInfo);

	/**
	 * 更新loadInfo
	 */
	void updateLoadInfo(LoadInfo loadInfo);

	/**
	 * 更新下载状态,当下载结束是返回true，否则返回false
	 */
	boolean updateDownloadState(int size);

	/**
	 * 下载完成时调用
	 */
	void onComplate();

	/**
	 * 下载历史
	 */
	DownloadHistory getHistory();
}
