/*
 * Base of queued frames, holding the byte count to send, fixed at construction.
 */
package com.le.share.streaming.rtmp;

/**
 * A frame waiting in a publisher queue.
 */
class QueuedFrame {
    final int size;

    QueuedFrame(int size) {
        this.size = size;
    }
}
