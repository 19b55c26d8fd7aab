/*
 * Video payload queued for sending: data, byte count in size, a key-frame flag and an int
 * timestamp.
 */
package com.le.share.streaming.rtmp;

final class VideoFrame extends QueuedFrame {
    final byte[] data;
    final boolean keyFrame;
    final int timestamp;

    VideoFrame(byte[] data, int size, boolean keyFrame, int timestamp) {
        super(size);
        this.data = data;
        this.keyFrame = keyFrame;
        this.timestamp = timestamp;
    }
}
