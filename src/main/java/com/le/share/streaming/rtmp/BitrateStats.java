/*
 * Sums sent bytes and remembers the timestamp of the first sample since reset, with -1 meaning no
 * sample yet; the last timestamp is set separately. All methods lock the instance, as sending
 * threads share it.
 */
package com.le.share.streaming.rtmp;

/**
 * Bytes sent since the last reset and the span of timestamps they cover.
 */
final class BitrateStats {
    private long bytes;
    private int firstTimestamp = -1;
    private int lastTimestamp;

    synchronized void reset() {
        bytes = 0;
        firstTimestamp = -1;
        lastTimestamp = 0;
    }

    synchronized void addSample(int size, int timestamp) {
        if (firstTimestamp < 0) {
            firstTimestamp = timestamp;
        }
        bytes += size;
    }

    synchronized void setLastTimestamp(int timestamp) {
        lastTimestamp = timestamp;
    }
}
