/*
 * Publishes encoded video and audio to an RTMP server through native methods. The connect,
 * disconnect, startStreaming and stopStreaming calls check the current status and post messages to
 * a PublisherHandler on a private HandlerThread, which does the slow work and moves the status.
 * The usual order is startCapture while CLOSED, then connect, then startStreaming. Once streaming,
 * the sources call openVideo or openAudio and then sendVideo or sendAudio. After enableDelayLimit,
 * frames go into per-kind queues drained by send threads; before it, they are sent directly on the
 * caller's thread. status is written under this object's monitor, each queue is locked on itself,
 * and errorNotified is guarded by callbackLock.
 */
package com.le.share.streaming.rtmp;

import android.content.Context;
import android.hardware.Camera;
import android.os.HandlerThread;

import com.common.util.time.clock.Stopwatch;
import com.le.base.util.SharedConfig;
import com.le.share.streaming.AudioEncoderConfig;
import com.le.share.streaming.MediaSourcePair;
import com.le.share.streaming.StreamBuilder;
import com.le.share.streaming.TimestampSource;
import com.le.video.camcorder.CamcorderSettings;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;

public class RtmpPublisher {
	
	/**
	 * Period of the stats timer, and the divisor StatusTimerTask uses to turn sent bytes into
	 * bytes per millisecond.
	 */
	static int statsIntervalMs = 20000;

	private TimestampSource timestampSource;
	
	private HandlerThread handlerThread = null;
	private PublisherHandler handler = null;
	private long startTime = 0;
	
	private StreamBuilder streamSession;

	private VideoSendThread videoThread;

	// Statistics for video and audio bandwidth.
	BitrateStats stats = new BitrateStats();

	// Pending audio and video frames.
	LinkedList videoQueue = new LinkedList();
	/**
	 * Holds AudioFrame objects; videoQueue holds VideoFrame objects. Both are locked on themselves
	 * by every reader and writer, including StatusTimerTask.
	 */
	LinkedList audioQueue = new LinkedList();
	// Holds the bitrate scale.
	private SendParams sendParams = new SendParams((byte) 0);

	// Measures the time taken to start streaming.
	Stopwatch clock = new Stopwatch();

	// The queue stats for video and audio.
	QueueStats queueStats = new QueueStats();

	// A lock to protect callbacks.
	Object callbackLock = new Object();

	// The number of consecutive send errors.
	int errorCount;

	// Whether the error callback has been notified.
	boolean errorNotified = false;

	// Timer for the periodic queue statistics.
	Timer statsTimer = null;

	private AudioSendThread audioThread;
	RtmpStatus status = RtmpStatus.RTMP_STATUS_CLOSED;

	PublisherListener listener = null;

	// Queue delay limit in milliseconds; 0 sends frames directly.
	private int maxDelayMs;
	/**
	 * Set by startCapture; PublisherHandler needs it to start or stop streaming.
	 */
	MediaSourcePair mediaSource;

	/**
	 * Read and cleared by PublisherHandler before and after it starts the sources, to cancel a
	 * pending start.
	 */
	boolean stopRequested;
	
	public RtmpPublisher() {
		this.startTime = 0;
		this.errorCount = 0;
		maxDelayMs = 0;
		this.mediaSource = null; 
		handlerThread = new HandlerThread("RtmpPublisher thread");
		handlerThread.start();
		// Built after the thread starts, because getLooper() needs a running HandlerThread.
		handler = new PublisherHandler(this, handlerThread.getLooper());
		this.stopRequested = false;
	}
	/**
	 * Counts frames and bytes under the queue lock, then posts them with the delay so the listener
	 * hears about the purge on the handler thread. It is called from inside sendVideo's lock on
	 * videoQueue, which is reentrant.
	 */
	private void reportVideoQueue(int delay) {
		int size = 0;
		long bytes = 0;
		synchronized (videoQueue) {
			for (Iterator iter = videoQueue.iterator(); iter.hasNext();) {
				QueuedFrame frame = (QueuedFrame) iter.next();
				bytes += frame.size;
				++size;
			}
		}

		if (handler != null)
			handler.sendMessage(handler.obtainMessage(
					PublisherHandler.MSG_REPORT_VIDEO_QUEUE, 
					new QueueReport(size, bytes, delay)));
	}

	/**
	 * The one writer of status; being synchronized makes changes serialize with the other
	 * synchronized methods here.
	 */
	synchronized void setStatus(RtmpStatus newStatus) {
		new StringBuilder("setStatus: status from  ")
				.append(this.status)
				.append("  to  ").append(newStatus);
		new StringBuilder("setStatus: status from  ")
				.append(this.status)
				.append("  to  ").append(newStatus);
		RtmpLog.log();
		this.status = newStatus;
	}
	private void reportAudioQueue(int delay) {
		int size = 0;
		long bytes = 0;
		synchronized (audioQueue) {
			for (Iterator iter = audioQueue.iterator(); iter.hasNext();) {
				QueuedFrame frame = (QueuedFrame) iter.next();
				bytes += frame.size;
				++size;
			}
		}

		if (handler != null)
			handler.sendMessage(handler.obtainMessage(
					PublisherHandler.MSG_REPORT_AUDIO_QUEUE, 
					new QueueReport(size, bytes, delay)));
	}

	/**
	 * Get the status of the publisher.
	 * 
	 * @return 0: Disconnected, 1: Connecting, 2: Connected, 3: Disconnecting,
	 *         4: Streaming.
	 */
	private synchronized int getStatusCode() {
		// Any status outside the five listed cases maps to -1.
		int rtrnValue = -1;
		switch (this.status) {
		case RTMP_STATUS_CLOSED:
			rtrnValue = 0;
			break;
		case RTMP_STATUS_CONNECTING:
			rtrnValue = 1;
			break;
		case RTMP_STATUS_CONNECTED:
			rtrnValue = 2;
			break;
		case RTMP_STATUS_CLOSING:
			rtrnValue = 3;
			break;
		case RTMP_STATUS_STREAMING:
			rtrnValue = 4;
			break;
		default:
			break;
		}
		return rtrnValue;
	}

	/**
	 * Connect to an RTMP server.
	 */
	public final synchronized void connect(String URL) {
		// A second call while CONNECTING is only logged, and a call when already CONNECTED is
		// ignored. Only CLOSED moves on, and it becomes CONNECTING before the message is posted,
		// so repeat calls cannot post twice.
		if (this.status == RtmpStatus.RTMP_STATUS_CONNECTING) {
			RtmpLog.log();
		} else if (this.status != RtmpStatus.RTMP_STATUS_CONNECTED) {
			if (this.status != RtmpStatus.RTMP_STATUS_CLOSED) {
				new StringBuilder("connect: Invalid status ").append(this.status);
				new StringBuilder("connect: Invalid status ").append(this.status);
				RtmpLog.log();
			} else {
				this.setStatus(RtmpStatus.RTMP_STATUS_CONNECTING);
				if (handler != null)
					handler.sendMessage(handler.obtainMessage(
							PublisherHandler.MSG_CONNECTION, URL));
			}
		}
	}
	
	/**
	 * Stop the send threads, drop the queued frames and close the connection.
	 */

	public final synchronized void disconnect() {
		// Send threads are halted before their queues are cleared, so no frame is taken from a
		// half-cleared queue. Each halt waits up to one second. Status becomes CLOSING now and
		// CLOSED only after the handler runs the native close.
		if (this.status != RtmpStatus.RTMP_STATUS_CONNECTED
				&& this.status != RtmpStatus.RTMP_STATUS_STREAMING) {
			new StringBuilder("disconnect: Invalid status ").append(this.status);
		} else {
			if (videoThread != null) {
				videoThread.halt();
				videoThread = null;
			}
			synchronized (videoQueue) {
				videoQueue.clear();
			}
			if (audioThread != null) {
				audioThread.halt();
				audioThread = null;
			}
			synchronized (audioQueue) {
				audioQueue.clear();
			}
			this.setStatus(RtmpStatus.RTMP_STATUS_CLOSING);
			if (handler != null)
				handler.sendMessage(handler
						.obtainMessage(PublisherHandler.MSG_DISCONNECT));
		}
	}

	/**
	 * Request the start of streaming.
	 */
	public final void startStreaming() {
		if (this.status != RtmpStatus.RTMP_STATUS_CONNECTED) {
			new StringBuilder("startStreaming: Invalid status ").append(this.status);
		} else {
			// Started here and stopped by the handler once sources are running, so the measured
			// time includes the wait in the message queue.
			clock.start();
			if (handler != null)
				handler.sendMessage(handler
						.obtainMessage(PublisherHandler.MSG_START_STREAMING));
		}
	}

	/**
	 * Request the stop of streaming.
	 */

	public final void stopStreaming() {
		if (this.status != RtmpStatus.RTMP_STATUS_STREAMING) {
			new StringBuilder("stopStreaming: Invalid status ").append(this.status);
		} else {
			if (handler != null)
				handler.sendMessage(handler
						.obtainMessage(PublisherHandler.MSG_STOP_STREAMING));
		}
	}

	/**
	 * Send a video frame.
	 * 
	 * When the delay limit is enabled, the frame is queued for the video
	 * thread; otherwise it is sent directly.
	 * 
	 * @param data
	 *            the data.
	 * @param size
	 *            the size of the data.
	 * @param isKeyFrame
	 *            true if this is a key frame.
	 * @param vTimestamp
	 *            the timestamp.
	 */

	public final synchronized void sendVideo(byte[] data, int size,
			boolean isKeyFrame, int vTimestamp) {
		if (status != RtmpStatus.RTMP_STATUS_STREAMING) {
			new StringBuilder("sendVideo: Invalid status ").append(this.status);
			stats.reset();
		} else {
			long videoTimeStamp = vTimestamp;
			// In timestamp mode 2 the caller's timestamp is replaced by the TimestampSource value,
			// so setTimestampSource must have been called before streaming in that mode.
			if (mediaSource.getVideoSource().getTimestampMode() == 2) {
				videoTimeStamp = timestampSource.getTimestamp();
				new StringBuilder("sendVideo: videoTimeStamp ")
						.append(videoTimeStamp);
				new StringBuilder("sendVideo: videoTimeStamp ")
						.append(videoTimeStamp);
				RtmpLog.log();
			}
			if (this.maxDelayMs != 0) {
				synchronized (videoQueue) {
					// Purges only when a key frame arrives, so after a purge the queue restarts
					// with that key frame. Example with maxDelayMs 1000: head at 5000 and a key
					// frame at 6200 gives delay 1200, so the queue is dropped. A non-key frame at
					// 6200 is simply queued.
					if (videoQueue.size() > 1) {
						int delay = (int) (videoTimeStamp - ((VideoFrame) videoQueue
								.element()).timestamp);
						if (delay > maxDelayMs && isKeyFrame) {
							new StringBuilder("Video delay ").append(delay)
									.append("ms is too large! Purging the queue!");
							reportVideoQueue(delay);
							queueStats.addPurgedFrames(videoQueue.size());
							for (Iterator iter = videoQueue.iterator(); iter
									.hasNext();) {
								QueuedFrame queuedFrame = (QueuedFrame) iter
										.next();
								queueStats.addDroppedBytes(queuedFrame.size);
							}
							queueStats.onPurge();
							videoQueue.clear();
						}
					}
					videoQueue.add(new VideoFrame(data, size, isKeyFrame,
							(int) videoTimeStamp));
					queueStats.onFrameQueued();
				}
			} else {
				final int errCode = RtmpPublisher.sendvideo(data, size, isKeyFrame,
						(int) videoTimeStamp);

				// The native send returns 1 on success. Any other value counts as one more
				// consecutive error; a success resets the count.
				if (errCode != 1) {
					++this.errorCount;
				} else {
					this.stats.addSample(size, vTimestamp);
					this.stats.setLastTimestamp(vTimestamp);
					this.errorCount = 0;
				}

				synchronized (this.callbackLock) {
					// Fires on the 51st consecutive failure, and only once until PublisherHandler
					// clears errorNotified when streaming next starts.
					if (errorCount > 50 && listener != null && !errorNotified) {
						listener.onSendError();
						errorNotified = true;
					}
				}
			}
		}
	}

	public final synchronized void sendAudio(byte[] data, int size,
			int timeStamp) {
		if (this.status != RtmpStatus.RTMP_STATUS_STREAMING) {
			new StringBuilder("sendAudio: Invalid status ").append(this.status);
			stats.reset();
		} else {
			new StringBuilder("sendAudio: audioTimeStamp ").append(timeStamp);
			RtmpLog.log();
			if (this.maxDelayMs != 0) {
				synchronized (this.audioQueue) {
					// Unlike video, any frame can trigger a purge. The purge also skips the
					// purged-frame and purge counters, so StatusTimerTask's purge figures reflect
					// only video. Example: head at 3000 and a new frame at 4100 gives 1100 > 1000,
					// so the queue is dropped.
					if (this.audioQueue.size() > 1) {
						int delay = timeStamp
								- ((AudioFrame) audioQueue.element()).timestamp;
						if (delay > maxDelayMs) {
							new StringBuilder("Audio delay ")
									  .append(delay)
									  .append("ms is too large! Purging the queue!");
							reportAudioQueue(delay);
							for (Iterator iter = audioQueue.iterator(); iter
									.hasNext();) {
								QueuedFrame frame = (QueuedFrame) iter.next();
								queueStats.addDroppedBytes(frame.size);
							}
							audioQueue.clear();
						}
					}

					audioQueue.add(new AudioFrame(data, size, timeStamp));
				}
			} else {
				int errCode = sendaudio(data, size, timeStamp);
				if (errCode != 1) {
					++errorCount;
				} else {
					errorCount = 0;
					stats.addSample(size, timeStamp);
				}
				synchronized (callbackLock) {
					if (errorCount > 50 && listener != null && !errorNotified) {
						listener.onSendError();
						errorNotified = true;
					}
				}
			}
		}
	}
	public final void setTimestampSource(TimestampSource source) {
		timestampSource = source;
	}

	

	public final void setStartTime(long stimeStamp) {
		startTime  = stimeStamp;
	}

	

	public final void setListener(PublisherListener listener) {
		this.listener = listener;
	}
	public final void startCapture(Context context, Camera currentCamera,
			CamcorderSettings currentSettings, int orientation) {
		// Builds and prepares the sources only while CLOSED (code 0); in any other state the call
		// does nothing.
		if (getStatusCode() == 0) {
			// Passes the fixed values 44100 and 64000 to the audio encoder config.
			AudioEncoderConfig audioConfig = new AudioEncoderConfig(
					44100, 64000);
			currentSettings.setOrientation(orientation);
			streamSession = StreamBuilder.create().setCamera(currentCamera)
					.setContext(context).setPublisher(this)
					.enableVideo().enableAudio()
					.setAudioConfig(audioConfig);
			mediaSource = streamSession.getSources();
			if (mediaSource.getVideoSource() != null) {
				// The video source is prepared before settings are applied, with the orientation
				// already stored in them.
				mediaSource.getVideoSource().prepare();
				mediaSource.getVideoSource().setSettings(currentSettings);
			}
			if (mediaSource.getAudioSource() != null)
				mediaSource.getAudioSource().prepare();
		}
	}
	public static void setLogEnabled(boolean enabled) {
		// The same flag makes AdtsFrameReader read 8-byte length-prefixed headers instead of ADTS
		// headers.
		SharedConfig.setEnabled(enabled);
	}
	
	public final void enableDelayLimit() {
		// Nothing in this class sets the limit back to 0, so once enabled, frames are always
		// queued rather than sent directly.
		this.maxDelayMs = 1000;
	}
	
	public final void setBitrateScale(float scale) {
		sendParams.scale = scale;
	}
	public final float getBitrateScale() {
		return sendParams.scale;
	}
	public final long getStartTime() {
		return startTime;
	}
	/**
	 * Allowed only while CONNECTED or STREAMING. The send thread is started before the native
	 * stream is opened, and each call replaces videoThread with a new thread.
	 */
	public final synchronized void openVideo(byte[] sps, int spsSize, byte []pps, int ppsSize) {
		if (this.status != RtmpStatus.RTMP_STATUS_STREAMING && this.status != RtmpStatus.RTMP_STATUS_CONNECTED) {
			new StringBuilder("openVideo: Invalid status ").append(this.status);
		} else {
			videoThread = new VideoSendThread(this);
			videoThread.start();
			openvideo(sps, spsSize, pps, ppsSize);
		}
	}
	/**
	 * Works like openVideo but for audio, with a fixed sample depth of 16 passed to the native
	 * layer.
	 */
	public final synchronized void openAudio(int sampleRate, int channelCount) {
		if (this.status != RtmpStatus.RTMP_STATUS_STREAMING && this.status != RtmpStatus.RTMP_STATUS_CONNECTED) {
			new StringBuilder("openAudio: Invalid status ").append(this.status);
		} else {
			audioThread = new AudioSendThread(this);
			audioThread.start();
			openaudio(sampleRate, 16, channelCount);
		}
	}
	// Open the video and audio streams.
	private static native void openvideo(byte[] sps, int spsSize, byte []pps, int ppsSize);
	private static native void openaudio(int sampleRate, int depth, int channels);

	// Send video frames and audio data.
	static native int sendvideo(byte[] data, int size, boolean hasBorder, int vTimestamp);
	/**
	 * Like sendvideo, callers treat a return of 1 as success.
	 */
	static native int sendaudio(byte[] data, int size, int vTimestamp);
	// Close the connection.
	static native void rtmpclose();

	// Connect to an RTMP server.
	static native int rtmpconnect(String URL);
}
