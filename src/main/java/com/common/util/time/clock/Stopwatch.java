/*
 * Times an interval on SystemClock.elapsedRealtime, which keeps counting through deep sleep: start
 * clears the last result, and getElapsedMillis reads 0 until stop follows.
 */
package com.common.util.time.clock;

import android.os.SystemClock;

/**
 * Measures the time between start and stop.
 */
public final class Stopwatch {
    private long startMs;
    private long elapsedMs;

    public void start() {
        startMs = SystemClock.elapsedRealtime();
        elapsedMs = 0;
    }

    public void stop() {
        elapsedMs = SystemClock.elapsedRealtime() - startMs;
    }

    public long getElapsedMillis() {
        return elapsedMs;
    }
}
