/*
 * Downloads the bytes for one LetvGifTask's URL on a worker thread and reports progress back
 * through the task. run passes the task's URL to downloadFile, which reports the started state and
 * then takes the per-URL lock from the task, so only one thread fetches a given URL at a time. A
 * thread that had to wait then finds the bytes in the cache and completes without a request.
 * Otherwise the body is read into a byte array, stored on the task and in the cache, and
 * completion or failure is reported through handleDownloadState.
 */
package com.letv.adlib.model.services;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 下载gif的实现类
 *
 */
class LetvGifDownloadRunnable implements Runnable {
	private static final String TAG = "GifDownloadRunnable";
	/**
	 * State codes passed to the task's handleDownloadState, which forwards them with the task to
	 * the manager's handleState.
	 */
	static final int HTTP_STATE_FAILED = -1;
	static final int HTTP_STATE_STARTED = 0;
	static final int HTTP_STATE_COMPLETED = 1;
	/**
	 * Read chunk and growth step, in bytes, used when the response length is unknown.
	 */
	private static final int READ_SIZE = 1024 * 4;
	final LetvGifTask mGifTask;

	LetvGifDownloadRunnable(LetvGifTask gifTask) {
		mGifTask = gifTask;
	}

	/**
	 * 下载gif的方法
	 */
	private void downloadFile(String urlStr) {
		Log.d(TAG, "downloadFile urlStr=" + urlStr);
		// An empty or null URL returns before any state is reported or the lock is taken.
		if (TextUtils.isEmpty(urlStr)) {
			Log.d(TAG, "downloadFile gif url is empty");
			return;
		}

		mGifTask.handleDownloadState(HTTP_STATE_STARTED);
		ReentrantLock reentrantLock = mGifTask.loadFromUrlLock;
		if (reentrantLock.isLocked()) {
			Log.d(TAG, "downloadFile the gif =" + urlStr
					+ " is downloading please wait");
		}
		byte[] tempByts = null;
		// Held across the cache check and the fetch, so a second task for the same URL blocks here
		// until the first has stored its bytes.
		reentrantLock.lock();
		byte[] data = mGifTask.getDataByUrl(urlStr);
		if (data != null) {
			// The cache-hit path is outside the try, so the lock must be released here by hand
			// before returning.
			reentrantLock.unlock();
			mGifTask.setByteBuffer(data);
			mGifTask.handleDownloadState(HTTP_STATE_COMPLETED);
			Log.d(TAG, "downloadFile the gif =" + urlStr + " has downloaded");
			return;
		}

		InputStream in = null;
		try {
			final URL url = new URL(urlStr);
			final HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setConnectTimeout(5000);
			urlConnection.setRequestMethod("GET");
			int contentSize = urlConnection.getContentLength();
			Log.d(TAG, "downloadFile gif file contentSize=" + contentSize);
			in = urlConnection.getInputStream();

			// getContentLength returns -1 when the server sends no length, for example with a
			// chunked response.
			if (contentSize < 0) {
				// 内存优化
				final int contentSizeIncrease = READ_SIZE;

				// The buffer grows by 4096 bytes each time it fills: a 10000-byte body fills 4096,
				// then 8192, then reads 1808 into 12288 before end of stream, and the first 10000
				// bytes are copied out.
				byte[] bytes = new byte[contentSizeIncrease];
				int target = bytes.length;
				int offset = 0;
				while (true) {
					if (target > 0) {
						int result = in.read(bytes, offset, target);
						if (result < 0) {
							tempByts = new byte[offset];
							System.arraycopy(bytes, 0, tempByts, 0, offset);
							break;
						}
						offset += result;
						target -= result;
					} else {
						// 缓冲区已满，扩容
						final byte[] bytesOld = bytes;
						bytes = new byte[bytesOld.length + contentSizeIncrease];
						System.arraycopy(bytesOld, 0, bytes, 0,
								bytesOld.length);
						target = contentSizeIncrease;
					}
				}
			} else {
				tempByts = new byte[contentSize];
				byte[] buf = tempByts;
				int offset = 0;
				// Loops because read may return fewer bytes than asked for; a stream that ends
				// early throws IOException, so a short body is reported as failed.
				while (contentSize > 0) {
					int result = in.read(buf, offset, contentSize);

					if (result < 0) {
						throw new IOException("result < 0");

					}
					offset += result;
					contentSize -= result;
				}
			}

			mGifTask.setByteBuffer(tempByts);
			// 将数据写入到缓存中
			mGifTask.storeData(mGifTask.getURL(), mGifTask.getByteBuffer());
			mGifTask.handleDownloadState(HTTP_STATE_COMPLETED);

		} catch (IOException e) {
			e.printStackTrace();
			mGifTask.handleDownloadState(HTTP_STATE_FAILED);

		} finally {
			// Releases the lock on every path that entered the try, whether it succeeded or
			// failed.
			reentrantLock.unlock();
			try {
				// tempByts is still null when the request fails before a buffer is allocated, such
				// as while opening the connection.
				if (tempByts == null) {
					mGifTask.handleDownloadState(HTTP_STATE_FAILED);
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void run() {
		downloadFile(mGifTask.getURL());
	}

    /**
     * Callbacks the runnable needs from its task; LetvGifTask implements them.
     */
    interface TaskRunnableDownloadMethods {
       void setByteBuffer(byte[] buffer);

       byte[] getByteBuffer();

       void handleDownloadState(int state);

       String getURL();
    }
}
