/*
 * Callbacks of a publisher for connect and disconnect, start and stop of streaming, repeated send
 * failure, and purges of either queue with frames, bytes and delay.
 */
package com.le.share.streaming.rtmp;

/**
 * Events of an RtmpPublisher, called on its handler thread (onSendError on the sending thread).
 */
public interface PublisherListener {
    void onConnectResult(boolean connected);

    void onDisconnected();

    void onStartStreamingResult(boolean started);

    void onStreamingStopped();

    void onSendError();

    void onVideoQueuePurged(int count, long bytes, int delay);

    void onAudioQueuePurged(int count, long bytes, int delay);
}
