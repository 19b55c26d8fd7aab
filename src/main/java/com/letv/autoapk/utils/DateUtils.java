/*
 * Wraps millisecond timestamps as Dates and formats them for display.
 */
package com.letv.autoapk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of programme lists: day labels and clock times.
 */
public class DateUtils {

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static Date formatDate(long millis) {
        return toDate(millis);
    }

    /** "Today", "Yesterday", ... or the date, relative to now. */
    public static String formatRelativeDateTime(Date date) {
        // Uses day resolution, so differences are counted in whole days rather than hours or
        // minutes.
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                android.text.format.DateUtils.DAY_IN_MILLIS).toString();
    }

    public static String formatTime(Date date) {
        // Creates a new formatter on every call, because SimpleDateFormat is not thread-safe; the
        // output uses a 24-hour clock.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }
}
