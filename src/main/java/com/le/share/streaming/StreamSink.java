package com.le.share.streaming;

/**
 * Receiver of captured media, held by the camcorder view as its audio and video sinks.
 */
public interface StreamSink {
}
