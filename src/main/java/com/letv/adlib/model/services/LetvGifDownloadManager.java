/*
 * Loads GIF bytes for views through one shared instance. startDownload answers from an LRU cache
 * limited by byte count, or takes a recycled task from a queue (or makes one), sets it up and runs
 * its runnable on a pool of two threads. Tasks report progress through handleState, which posts to
 * a main-thread handler. The handler calls the task's listener for started, completed or failed,
 * and returns completed or failed tasks to the queue for reuse.
 */
package com.letv.adlib.model.services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;
import android.view.View;

import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <pre>
 * 乐视gif视图下载
 * </pre>
 */
public class LetvGifDownloadManager {
	/**
	 * Built eagerly when the class loads; every caller shares it.
	 */
	private static LetvGifDownloadManager sInstance = new LetvGifDownloadManager();
	/**
	 * Locks per URL, made on demand; weak keys let an entry drop once nothing else holds its URL
	 * string.
	 */
	private final Map<String, ReentrantLock> uriLocks = new WeakHashMap<String, ReentrantLock>();

	/**
	 * Pool of finished tasks; offered from the main thread in recycleTask and polled by callers of
	 * startDownload.
	 */
	private final Queue<LetvGifTask> mGifTaskWorkQueue;
	private Executor mFixedThreadPoolExecutor;

	/**
	 * At most two downloads run at once; more wait in the executor's queue.
	 */
	private static final int THREAD_POOL_MAX_SIZE = 2;

	/**
	 * Status indicating that downloading started
	 */
	static final int HTTP_STATE_STARTED = 0;

	/**
	 * Status indicating that downloading finished successfully
	 */
	static final int HTTP_STATE_COMPLETED = 1;

	/**
	 * Status indicating that downloading failed
	 */
	static final int HTTP_STATE_FAILED = -1;
	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread whatever thread called
	 * handleState.
	 */
	private Handler mHandler;

	private static final int GIF_CACHE_SIZE = 10 * 1024 * 1024;
	/**
	 * sizeOf counts bytes, so the limit is 10 * 1024 * 1024 = 10,485,760 bytes of GIF data, not a
	 * number of entries.
	 */
	public final LruCache<String, byte[]> mGifCache = new LruCache<String, byte[]>(
			GIF_CACHE_SIZE) {
		@Override
		protected int sizeOf(String key, byte[] byteBuffer) {
			return byteBuffer.length;
		}
	};

	private LetvGifDownloadManager() {
		mGifTaskWorkQueue = new LinkedBlockingQueue<LetvGifTask>();
		mFixedThreadPoolExecutor = Executors
				.newFixedThreadPool(THREAD_POOL_MAX_SIZE);
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Any state other than -1 or 1, such as 0 for started, reaches onLoadingStarted
				// and keeps the task.
				final int state = msg.what;
				Object object = msg.obj;
				// Messages without a task, or tasks without a listener, are dropped and the task
				// is not recycled.
				if (object instanceof LetvGifTask) {
					LetvGifTask task = (LetvGifTask) object;
					LetvGifTask.GifLoadingListener mItmapLoadingListener = task
							.getGifLoadingListener();
					if (mItmapLoadingListener != null) {
						switch (state) {
						case HTTP_STATE_FAILED:
							mItmapLoadingListener.onLoadingFailed(
									task.getURL(), task.getView());
							// Recycled only after the listener has read the task's URL and view.
							recycleTask(task);
							break;
						case HTTP_STATE_COMPLETED:
							mItmapLoadingListener.onLoadingComplete(
									task.getURL(), task.getView(),
									task.getByteBuffer());
							recycleTask(task);
							break;
						default:
							mItmapLoadingListener.onLoadingStarted(
									task.getURL(), task.getView());
						}
					}
				}
			}
		};
	}

	public static LetvGifDownloadManager getInstance() {
		return sInstance;
	}

	/**
	 * Gets a lock for a URL
	 * 
	 * @param url2lock
	 *            The URL to lock.
	 * @return The lock object
	 */
	ReentrantLock getLockForUrl(String url2lock) {
		// Equal URL strings get the same lock as long as the entry is still in the map.
		ReentrantLock lockForUrl = uriLocks.get(url2lock);
		if (lockForUrl == null) {
			lockForUrl = new ReentrantLock();
			uriLocks.put(url2lock, lockForUrl);
		}
		return lockForUrl;
	}

	/**
	 * 处理handle状态
	 * 
	 * @param state
	 * @param photoTask
	 */
	public void handleState(int state, LetvGifTask photoTask) {
		// what carries the state and obj the task; may be called from a worker thread.
		Message message = mHandler.obtainMessage(state, photoTask);
		mHandler.sendMessage(message);
	}

	/**
	 * 启动下载
	 * 
	 * @param url
	 *            gif图片路径
	 * @param view
	 *            目标View
	 * @param workLoadingListener
	 *            加载监听器
	 */
	public void startDownload(String url, View view,
			LetvGifTask.GifLoadingListener workLoadingListener) {
		// On a cache hit the listener completes at once on the caller's thread and no task is
		// used.
		final LruCache<String, byte[]> localGIFCache = sInstance.mGifCache;
		byte[] byteBuffer = localGIFCache.get(url);
		if (byteBuffer == null) {
			LetvGifTask downloadTask = sInstance.mGifTaskWorkQueue.poll();
			downloadTask = (downloadTask == null) ? new LetvGifTask()
					: downloadTask;
			downloadTask.initializeDownloaderTask(sInstance, view, url,
					workLoadingListener);
			Runnable runnable = downloadTask.getDownloadRunnable();
			sInstance.mFixedThreadPoolExecutor.execute(runnable);
		} else {
			workLoadingListener.onLoadingComplete(url, view, byteBuffer);
		}
	}

	/**
	 * recycle runs before the task is queued, so a polled task is always recycled before
	 * initializeDownloaderTask sets it up again.
	 */
	void recycleTask(LetvGifTask downloadTask) {
		downloadTask.recycle();
		mGifTaskWorkQueue.offer(downloadTask);
	}

}
