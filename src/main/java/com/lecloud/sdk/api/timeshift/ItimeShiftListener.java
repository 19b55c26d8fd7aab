/*
 * Declares the single callback through which a player reports time-shift progress to its listener.
 */
package com.lecloud.sdk.api.timeshift;

/**
 * Time-shift progress of a live stream, in ms since the epoch: the play time, the start of the
 * shift window and the server's now.
 */
public interface ItimeShiftListener {
    void onChange(long current, long start, long end);
}
