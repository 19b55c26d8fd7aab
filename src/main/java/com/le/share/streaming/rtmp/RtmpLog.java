/*
 * A static method with an empty body; calls to it do nothing.
 */
package com.le.share.streaming.rtmp;

/**
 * Log hook of the publisher; its callers build their text apart and pass none.
 */
final class RtmpLog {
    static void log() {
    }
}
