/*
 * Audio payload queued for sending: data, the byte count kept in size, and an int timestamp.
 */
package com.le.share.streaming.rtmp;

final class AudioFrame extends QueuedFrame {
    final byte[] data;
    final int timestamp;

    AudioFrame(byte[] data, int size, int timestamp) {
        super(size);
        this.data = data;
        this.timestamp = timestamp;
    }
}
