/*
 * Formats second counts for the player's time labels.
 */
package com.letv.autoapk.utils;

import java.util.Locale;

/**
 * Play positions as clock text.
 */
public class TimeUtils {

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(int seconds) {
        // Example: 3725 gives "1:02:05" and 125 gives "02:05".
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
