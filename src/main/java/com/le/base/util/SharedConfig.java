/*
 * Keeps one process-wide boolean, false until set; volatile, so a value written on one thread is
 * seen by reads on other threads.
 */
package com.le.base.util;

/**
 * Process-wide switch of the streaming code (RtmpPublisher.setLogEnabled sets it; AdtsFrameReader
 * reads it to choose the 8-byte header instead of ADTS).
 */
public final class SharedConfig {
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
