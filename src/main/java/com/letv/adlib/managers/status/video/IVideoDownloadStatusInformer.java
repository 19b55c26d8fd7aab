/*
 * Callbacks for the life cycle of a video download: start, pause, resume, completion, failure and
 * deletion.
 */
package com.letv.adlib.managers.status.video;

public interface IVideoDownloadStatusInformer {
	/**
	 * 开始下载
	 */
	void onDownloadStart();

	/**
	 * 暂停下载
	 */
	void onDownloadPause();

	/**
	 * 下载恢复
	 */
	void onDownloadResume();

	/**
	 * 下载完成
	 */
	void onDownloadCompleted();

	/**
	 * 下载失败
	 */
	void onDownloadError();

	/**
	 * 删除下载
	 */
	void onDownloadDeleted();
}
