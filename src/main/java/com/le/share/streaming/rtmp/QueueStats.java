/*
 * Counters updated by queueing, sending and purging code and read by reporting code. Every method
 * locks the instance, so increments from different threads are not lost and a read sees a whole
 * update; reset zeroes all six at the start of an interval.
 */
package com.le.share.streaming.rtmp;

/**
 * Counters of the send queues for one statistics interval.
 */
final class QueueStats {
    private int queuedFrames;
    private int sentFrames;
    /**
     * An int total, so it wraps negative past 2147483647 bytes within one interval, while
     * droppedBytes is a long.
     */
    private int sentBytes;
    private int purgeCount;
    private int purgedFrames;
    private long droppedBytes;

    synchronized void reset() {
        queuedFrames = 0;
        sentFrames = 0;
        sentBytes = 0;
        purgeCount = 0;
        purgedFrames = 0;
        droppedBytes = 0;
    }

    synchronized int getQueuedFrames() {
        return queuedFrames;
    }

    synchronized int getSentFrames() {
        return sentFrames;
    }

    synchronized int getSentBytes() {
        return sentBytes;
    }

    synchronized int getPurgeCount() {
        return purgeCount;
    }

    synchronized int getPurgedFrames() {
        return purgedFrames;
    }

    synchronized void onFrameSent(int size) {
        sentFrames++;
        sentBytes += size;
    }

    synchronized void onFrameQueued() {
        queuedFrames++;
    }

    synchronized void addPurgedFrames(int count) {
        purgedFrames += count;
    }

    synchronized void addDroppedBytes(int size) {
        droppedBytes += size;
    }

    synchronized void onPurge() {
        purgeCount++;
    }
}
