/*
 * One callback carries every publish event; its code decides what msg and extra hold.
 */
package com.letv.recorder.callback;

/**
 * Publish events: 100 connect failed, 101 connected, 102 send failed, 104 first frame sent,
 * 107/108 video/audio frames dropped (count, bytes, delay), 110 stopped.
 */
public interface PublishListener {
    void onPublish(int code, String msg, Object... extra);
}
