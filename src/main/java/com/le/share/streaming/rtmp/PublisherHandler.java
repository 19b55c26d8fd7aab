/*
 * Runs on the looper passed in (RtmpPublisher's own HandlerThread) and carries out the control
 * requests that RtmpPublisher posts as messages. Those requests are native connect and close,
 * starting and stopping the media sources, and forwarding queue-purge reports. Each one moves the
 * publisher's status and then calls its listener with the result. The handler reads and writes the
 * publisher's package fields directly (status, mediaSource, stopRequested, statsTimer,
 * queueStats), so it relies on every change to them happening on this thread or through setStatus.
 */
package com.le.share.streaming.rtmp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.le.base.util.DebugLog;

import java.util.Timer;

public final class PublisherHandler extends Handler {
	RtmpPublisher publisher;
	public PublisherHandler(RtmpPublisher pub, Looper looper) {
		super(looper);
		publisher = pub;
	}
	/**
	 * Returns true only when the publisher is CONNECTED, has media sources, and no stop was
	 * requested, whether before the sources started or just after. A stop requested after the
	 * sources started is undone by stopping them and going back to CONNECTED. In every refusal,
	 * stopRequested is consumed, so the next start attempt is not blocked by it.
	 */
	private boolean startStreaming() {
		if (publisher.status != RtmpStatus.RTMP_STATUS_CONNECTED)
			return false;

		synchronized (publisher.callbackLock) {
			publisher.errorNotified = false;
		}

		if (publisher.mediaSource == null)
			return false;

		new StringBuilder("handleStartStreaming0 mStopRequest ").append(publisher.stopRequested);
		if (publisher.stopRequested) {
			publisher.stopRequested = false;
			return false;
		}

		try {
			// Start the media sources.
			publisher.mediaSource.start();

			publisher.setStatus(RtmpStatus.RTMP_STATUS_STREAMING);
			// Ends the stopwatch that startStreaming() in RtmpPublisher started, which measures
			// the delay from the request until streaming began.
			publisher.clock.stop();
			float time = publisher.clock.getElapsedMillis() * 0.001f;
			String log = String.format("%.3f", time);
			DebugLog.log();
			DebugLog.log();

			new StringBuilder("handleStartStreaming1 mStopRequest ").append(publisher.stopRequested);
			if (publisher.stopRequested) {
				publisher.mediaSource.stop();
				publisher.setStatus(RtmpStatus.RTMP_STATUS_CONNECTED);
				publisher.stopRequested = false;
				return false;
			} else {
				// Start a timer that reports the queue statistics periodically.
				publisher.statsTimer = new Timer();
				// The first report comes one statsIntervalMs (20000 ms) after start, then every
				// 20000 ms, on the Timer's own thread.
				publisher.statsTimer.scheduleAtFixedRate(
						new StatusTimerTask(this), RtmpPublisher.statsIntervalMs,
						RtmpPublisher.statsIntervalMs);
				publisher.queueStats.reset();
				return true;
			}
		} catch (Exception e) {
			// stopStreaming() only posts a stop if status already reached STREAMING; otherwise it
			// does nothing and the caller just receives false.
			publisher.stopStreaming();
			return false;
		}
	}
	/**
	 * Values for Message.what that RtmpPublisher posts and handleMessage dispatches on.
	 */
	public final static int MSG_STOP_STREAMING = 0x3;
	public final static int MSG_START_STREAMING = 0x2;
	public final static int MSG_REPORT_AUDIO_QUEUE = 0x5;
	public final static int MSG_REPORT_VIDEO_QUEUE = 0x4;
	public final static int MSG_DISCONNECT = 0x1;
	public final static int MSG_CONNECTION = 0x0;
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case PublisherHandler.MSG_CONNECTION: {
			final String URL = (String) msg.obj;
			int errCode = 0;

			// The native connect returns 0 on success. Any other code leaves the publisher CLOSED,
			// so connect() may be called again.
			errCode = RtmpPublisher.rtmpconnect(URL);

			boolean result = errCode == 0;
			if (!result) {
				new StringBuilder("connecting to ").append(URL).append(" failed!");
				publisher.setStatus(RtmpStatus.RTMP_STATUS_CLOSED);
			} else {
				publisher.setStatus(RtmpStatus.RTMP_STATUS_CONNECTED);
			}
			if (publisher.listener != null) {
				publisher.listener.onConnectResult(result);
			}
		} break;
		case PublisherHandler.MSG_DISCONNECT: {
			RtmpPublisher.rtmpclose();
			publisher.setStatus(RtmpStatus.RTMP_STATUS_CLOSED);
			if (publisher.listener != null)
				publisher.listener.onDisconnected();
		} break;
		case PublisherHandler.MSG_START_STREAMING: {
			boolean result = startStreaming();
			if (publisher.listener != null)
				publisher.listener.onStartStreamingResult(result);
		} break;
		case PublisherHandler.MSG_STOP_STREAMING: {
			// Sources and the stats timer are torn down only when streaming, but the listener is
			// told streaming stopped in every case.
			if (publisher.status == RtmpStatus.RTMP_STATUS_STREAMING) {
				publisher.mediaSource.stop();
				publisher.setStatus(RtmpStatus.RTMP_STATUS_CONNECTED);
				if (publisher.statsTimer != null) {
					publisher.statsTimer.cancel();
					publisher.statsTimer = null;
				}
			}
			if (publisher.listener != null)
				publisher.listener.onStreamingStopped();
		} break;
		case PublisherHandler.MSG_REPORT_VIDEO_QUEUE: {
			QueueReport v = (QueueReport)msg.obj;
			if (publisher.listener != null) {
				publisher.listener.onVideoQueuePurged(v.count, v.bytes, v.delay);
			}
		} break;
		case PublisherHandler.MSG_REPORT_AUDIO_QUEUE: {
			QueueReport v = (QueueReport)msg.obj;
			if (publisher.listener != null) {
				publisher.listener.onAudioQueuePurged(v.count, v.bytes, v.delay);
			}
		} break;
		default:
			break;
		}

	}

}
