/*
 * Holds a mutable float scale starting at 1.0; the constructor ignores its byte argument.
 */
package com.le.share.streaming.rtmp;

/**
 * Send settings of a publisher.
 */
final class SendParams {
    float scale = 1.0f;

    SendParams(byte unused) {
    }
}
