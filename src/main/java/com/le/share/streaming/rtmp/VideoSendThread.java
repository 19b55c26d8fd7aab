/*
 * Drains the publisher's video queue on its own thread until halt() is called. Each frame is
 * removed under the queue lock but sent outside it, so sendVideo is not blocked during the native
 * call. Errors are counted and reported with the same rule of more than 50 consecutive failures as
 * the direct path in RtmpPublisher.
 */
package com.le.share.streaming.rtmp;

final class VideoSendThread extends Thread {
	private RtmpPublisher publisher;
	public VideoSendThread(RtmpPublisher pub) {
		publisher = pub;
	}
	/**
	 * Checked once per loop, so a thread that is sleeping or inside a native send finishes that
	 * step before it stops.
	 */
	private boolean running = true;
	public final void halt() {
		running = false;
		publisher.stats.reset();
		try {
			// Waits at most one second, so disconnect() can return while a slow send is still
			// running.
			this.join(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} 
	}

	@Override
	public void run() {
		super.run();
		while(running) {
			int queueSize = 0;
			synchronized (publisher.videoQueue) {
				queueSize = publisher.videoQueue.size();
			}
			if (queueSize <= 0) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			VideoFrame frame = null; 
			synchronized (publisher.videoQueue) {
				// Checked again under the lock because the queue may have been cleared since the
				// size was read.
				if (!publisher.videoQueue.isEmpty()) {
					frame = (VideoFrame)publisher.videoQueue.remove();
				}
			}
			if (frame == null)
				continue;

			// A frame taken while not streaming is dropped, not put back.
			if (publisher.status != RtmpStatus.RTMP_STATUS_STREAMING) {
				new StringBuilder("VideoThread: Invalid status ")
						.append(this.publisher.status);
				continue;
			}
			int errCode = RtmpPublisher.sendvideo(frame.data, frame.size,
					frame.keyFrame, frame.timestamp);

			publisher.queueStats.onFrameSent(frame.size);

			if (errCode != 1) {
				++publisher.errorCount;
			} else {
				publisher.stats.addSample(frame.size, frame.timestamp);
				publisher.stats.setLastTimestamp(frame.timestamp);
				publisher.errorCount = 0;
			}

			synchronized (publisher.callbackLock) {
				if (publisher.errorCount > 50 && publisher.listener != null && !publisher.errorNotified) {
					publisher.listener.onSendError();
					publisher.errorNotified = true;
				}
			}
		}
		
	}
}
