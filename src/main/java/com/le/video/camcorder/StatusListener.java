/*
 * Single callback that receives one int status code per event.
 */
package com.le.video.camcorder;

/**
 * Encoder statuses: 1000 started, 1001 audio failed, 1002 audio stopped, 1003 encoder failed,
 * 2001 flushed.
 */
public interface StatusListener {
    void onStatus(int status);
}
