/*
 * Drains the publisher's audio queue on its own thread, sending each frame through the static
 * native sendaudio. The queue lock is held only while one frame is removed, so producers are not
 * held up by a send, and an empty queue makes the loop sleep 50 ms. A frame taken while the
 * publisher is not streaming is dropped unsent.
 */
package com.le.share.streaming.rtmp;

/**
 * Takes frames from the audio queue and sends them, like VideoSendThread does for video.
 */
final class AudioSendThread extends Thread {
    private RtmpPublisher publisher;
    private volatile boolean running = true;

    AudioSendThread(RtmpPublisher pub) {
        publisher = pub;
    }

    /**
     * Waits at most one second for run to return; a send in progress is not interrupted, so the
     * thread can outlive this call.
     */
    final void halt() {
        running = false;
        try {
            this.join(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            AudioFrame frame = null;
            synchronized (publisher.audioQueue) {
                if (!publisher.audioQueue.isEmpty()) {
                    frame = (AudioFrame) publisher.audioQueue.remove();
                }
            }
            if (frame == null) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            if (publisher.status != RtmpStatus.RTMP_STATUS_STREAMING) {
                continue;
            }
            int errCode = RtmpPublisher.sendaudio(frame.data, frame.size, frame.timestamp);
            // Any return other than 1 is a failure, and a success resets errorCount, so
            // onSendError needs more than 50 failures in a row and fires only once until
            // errorNotified is cleared.
            if (errCode != 1) {
                ++publisher.errorCount;
            } else {
                publisher.stats.addSample(frame.size, frame.timestamp);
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
