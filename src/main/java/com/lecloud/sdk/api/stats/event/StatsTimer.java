/*
 * Ticks once a second on mainHandler. While playing, it adds 1000 to the play duration, and it
 * sends a "time" event at 15 s, 75 s and every 180 s after that, zeroing the play duration after
 * each event.
 */
package com.lecloud.sdk.api.stats.event;

class StatsTimer implements Runnable {
    final PlaybackStats stats;

    StatsTimer(PlaybackStats s) {
        this.stats = s;
    }

    @Override
    public void run() {
        stats.elapsedSeconds++;

        if (stats.playing) {
            stats.setPlayDuration(stats.getPlayDuration() + 1000);
        }

        // Example: at 255 s, 255 - 75 = 180 is a multiple of 180, so the event fires, and the next
        // one fires at 435 s. Below 75 s the difference is negative and never zero, so only the 15
        // s check can fire there.
        if (stats.elapsedSeconds == 15) {
            // 15s 定时统计
            stats.setEvent("time");
            stats.dispatchEvent();
            stats.setPlayDuration(0);
        } else if (stats.elapsedSeconds == 75) {
            //60+15 定时统计
            stats.setEvent("time");
            stats.dispatchEvent();
            stats.setPlayDuration(0);
        } else if (((stats.elapsedSeconds - 75) % 180) == 0) {
            //180s 定时统计
            stats.setEvent("time");
            stats.dispatchEvent();
            stats.setPlayDuration(0);
        }

        // The tick reposts itself, so only removeCallbacks on mainHandler stops it.
        stats.mainHandler.postDelayed(stats.timer, 1000);
    }

}
