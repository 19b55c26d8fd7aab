/*
 * Single-method callback returning the next timestamp as a long.
 */
package com.le.share.streaming;

/**
 * Gives the publisher the timestamp of the next video frame when the video source runs in
 * timestamp mode 2.
 */
public interface TimestampSource {
    long getTimestamp();
}
