/*
 * Immutable triple whose fields match the arguments of the listener's queue-purge callbacks.
 */
package com.le.share.streaming.rtmp;

/**
 * Frames and bytes of a queue when it was purged, and the delay that caused the purge.
 */
final class QueueReport {
    final int count;
    final long bytes;
    final int delay;

    QueueReport(int count, long bytes, int delay) {
        this.count = count;
        this.bytes = bytes;
        this.delay = delay;
    }
}
