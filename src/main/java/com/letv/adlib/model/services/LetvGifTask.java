/*
 * Holds one GIF request: the target view, the URL, the listener and the downloaded bytes, and
 * links the download runnable to the manager. initializeDownloaderTask must run before the
 * runnable executes, since it sets the manager and the per-URL lock that downloadFile uses. State
 * changes go to the manager's handleState, and cache reads and writes go to the manager's
 * mGifCache. recycle clears the request data so the object can be set up again.
 */
package com.letv.adlib.model.services;

import android.view.View;

import java.util.concurrent.locks.ReentrantLock;

public class LetvGifTask implements LetvGifDownloadRunnable.TaskRunnableDownloadMethods
{
	private String mURL;
	private View mView;
	private byte[] mBuffer;
	private LetvGifDownloadManager mGifManager;
	/**
	 * Created once per task and bound to this object, so it reads whatever URL the latest
	 * initialization set.
	 */
	private Runnable mDownloadRunnable = new LetvGifDownloadRunnable(this);
	private GifLoadingListener mGifLoadingListener;
	/**
	 * Shared by all tasks for the same URL and obtained from the manager.
	 */
	ReentrantLock loadFromUrlLock;

	LetvGifTask()
	{
	}

	void initializeDownloaderTask(LetvGifDownloadManager gifDownloadManager, View view, String url,
			GifLoadingListener gifLoadingListener)
	{
		this.mGifManager = gifDownloadManager;
		this.mURL = url;
		this.mView = view;
		this.mGifLoadingListener = gifLoadingListener;
		loadFromUrlLock = mGifManager.getLockForUrl(url);
	}

	@Override
	public byte[] getByteBuffer()
	{
		return this.mBuffer;
	}

	@Override
	public String getURL()
	{
		return this.mURL;
	}

	public GifLoadingListener getGifLoadingListener()
	{
		return this.mGifLoadingListener;
	}

	@Override
	public void setByteBuffer(byte[] buffer)
	{
		this.mBuffer = buffer;
	}

	/**
	 * Leaves the manager, runnable and lock in place, so a recycled task keeps referring to them
	 * until it is initialized again.
	 */
	void recycle()
	{
		this.mView = null;
		this.mBuffer = null;
		this.mURL = null;
		this.mGifLoadingListener = null;
	}

	Runnable getDownloadRunnable()
	{
		return this.mDownloadRunnable;
	}

	public View getView()
	{
		if (mView != null)
		{
			return mView;
		} else
		{
			return null;
		}
	}

	@Override
	public void handleDownloadState(int state)
	{
		mGifManager.handleState(state, this);
	}

	void storeData(String url, byte[] data)
	{
		mGifManager.mGifCache.put(url, data);
	}

	byte[] getDataByUrl(String url)
	{
		return mGifManager.mGifCache.get(url);
	}

    /**
     * Adapter with empty callbacks, so callers override only the events they need.
     */
    public static abstract class GifLoadingListener implements IGifLoadingListener
    {
       @Override
       public void onLoadingStarted(String url, View view) {
       }

       @Override
       public void onLoadingFailed(String url, View view) {
       }

       @Override
       public void onLoadingComplete(String url, View view, byte[] data) {
       }
    }

    interface IGifLoadingListener
    {
        void onLoadingStarted(String url, View view);

        void onLoadingFailed(String url, View view);

        void onLoadingComplete(String url, View view, byte[] data);
    }
}
