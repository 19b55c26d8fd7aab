/*
 * Turns RTMP publisher events into flag changes on a StreamPublisher and numbered listener events.
 * A successful connect checks stopPending, then reports 101 and starts sending; the first-send
 * result either sets connected and reports 104, or tears the session down. stopPublish is called
 * on every failure and stop path. The streaming and connected flags are written directly on the
 * publisher, and its publisher field is the RTMP object driven through startStreaming,
 * stopStreaming and disconnect.
 */
package com.letv.camera;

import com.le.share.streaming.rtmp.PublisherListener;
import com.letv.recorder.util.LeLog;

/**
 * Routes RTMP connection and send events back into the owning StreamPublisher and reports each to
 * its publishListener with a numeric code.
 */
final class CamcorderRtmpCallback implements PublisherListener {

	CamcorderRtmpCallback(StreamPublisher publisher) {
		this.publisher = publisher;
	}

	@Override
	public final void onDisconnected() {
		LeLog.d("断开RTMP连接");
		// Locks on this callback rather than the publisher, so it only orders stop calls made from
		// within this callback's own methods.
		synchronized (this) {
			publisher.stopPublish();
		}
		// streaming is cleared outside the lock, after stopPublish returns and before code 110 is
		// reported.
		publisher.streaming = false;
		publisher.publishListener.onPublish(110,
				"推流停止");
	}

	@Override
	public void onConnectResult(boolean connected) {
		if (connected) {
			synchronized (this) {
				// A stop requested while connecting is honoured here: the stream is torn down
				// instead of starting to send.
				if (publisher.stopPending) {
					publisher.stopPublish();
					// startStreaming has not been called on this path, so dropping the connection
					// is enough.
					publisher.publisher.disconnect();
					return;
				}
			}
			LeLog.d("RTMP链接成功,开始推送数据");
			try {
				publisher.publishListener.onPublish(
						101, "RMTP链接建立成功");
				publisher.publisher.startStreaming();
			} catch (Exception e) {
				// If startStreaming throws, the connection is dropped so no half-open session
				// remains, then code 102 is reported.
				publisher.publisher.disconnect();
				e.printStackTrace();
				publisher.publishListener.onPublish(
						102, "推流失败。底层异常", e);
				LeLog.e("推送数据失败", e);
			}

		} else {
			synchronized (this) {
				// On a failed connect, streaming is cleared under the lock; code 100 is reported
				// after it.
				publisher.stopPublish();
				publisher.streaming = false;
			}
			publisher.publishListener.onPublish(100,
					"RMTP链接建立失败");
			LeLog.w("RTMP链接失败,请重新链接");
		}
	}

	@Override
	public final void onStreamingStopped() {
		LeLog.d("成功停止发送数据。等待断开连接");
		// connected is cleared before disconnect so onSendError takes the disconnect path rather
		// than trying to stop sending again.
		publisher.connected = false;
		publisher.publisher.disconnect();
	}

	@Override
	public void onStartStreamingResult(boolean connected) {
		if (!connected) {
			synchronized (this) {
				publisher.stopPublish();
			}
			LeLog.w("数据发送失败,断开RTMP连接");
			publisher
					.publishListener
					.onPublish(102, "数据发送失败");
			// connected is cleared before disconnect, so a later onSendError disconnects instead
			// of calling stopStreaming.
			publisher.connected = false;
			publisher.publisher.disconnect();
		} else {
			synchronized (this) {
				// The first send succeeded but a stop was requested meanwhile: stop sending and
				// return before connected becomes true or code 104 is sent.
				if (publisher.stopPending) {
					publisher.publisher.stopStreaming();
					publisher.stopPublish();
					return;
				}
			}
			// From here on, onSendError stops streaming instead of disconnecting.
			publisher.connected = true;
			LeLog.d("第一针数据发送成功");
			publisher.publishListener.onPublish(104,
					"第一针数据发送成功");
		}
	}

	/**
	 * The publisher whose flags, RTMP object and listener every callback uses; set once in the
	 * constructor.
	 */
	final StreamPublisher publisher;

	@Override
	public void onSendError() {
		// A session already sending is stopped through stopStreaming; otherwise the connection is
		// dropped directly.
		if (publisher.connected) {// 已开始发送数据则先停止发送，否则直接断开连接
			LeLog.w("推流出错:停止发送数据。错误码:100");
			publisher.publisher.stopStreaming();
		} else {
			LeLog.w("推流出错:断开连接。错误码:100");
			publisher.publisher.disconnect();
		}
		// Both branches report 102 with the extra value 100 attached.
		publisher.publishListener.onPublish(102,
				"推流失败,自动停止推流。错误码:100", 100);
	}

	@Override
	public void onVideoQueuePurged(int frameDropCounts, long dropBytes,
			int timeBuffered) {
		LeLog.w("视频出现丢帧现象,请检查网络,丢帧数:" + frameDropCounts + ",丢帧字节:"
				+ dropBytes + ",丢帧时间:" + timeBuffered);
		// Code 107 carries the drop count, the dropped bytes and the buffered time as extras, in
		// that order.
		publisher.publishListener.onPublish(107,
				"视频出现丢帧现象", frameDropCounts, dropBytes, timeBuffered);

	}

	@Override
	public void onAudioQueuePurged(int frameDropCounts, long dropBytes,
			int timeBuffered) {
		LeLog.w("音频出现丢帧现象,请检查网络,丢帧数:" + frameDropCounts + ",丢帧字节:"
				+ dropBytes + ",丢帧时间:" + timeBuffered);
		// Audio counterpart of the video drop report: code 108 with the same three extras.
		publisher.publishListener.onPublish(108,
				"音频出现丢帧现象", frameDropCounts, dropBytes, timeBuffered);

	}

}
