/*
 * Player progress source; PlaybackStats divides position and duration by 1000 before reporting.
 */
package com.lecloud.sdk.api.stats.event;

public interface StatsProvider {
    long getDuration();

    long getPosition();

    long getBufferPosition();

    long getBufferDuration();

    int getPlayerState();

    boolean isPaused();
}
