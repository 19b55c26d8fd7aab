/*
 * Writes leveled log lines to per-day files on external storage and prunes old files on request.
 * Each e, d or i call reopens that day's file in append mode, so each day's lines stay in a
 * separate file. checkAndFreeLogFiles relies on the yyyyMMdd names sorting oldest first.
 */
package com.lecloud.sdk.http.httputils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to one file per day under <external storage>/lecloud/log, keeping the newest MAX_FILES files.
 */
public class LeFileLogger {
    private static final int MAX_FILES = 3;

    public void e(String tag, String msg) {
        write("E", tag, msg);
    }

    public void d(String tag, String msg) {
        write("D", tag, msg);
    }

    public void i(String tag, String msg) {
        write("I", tag, msg);
    }

    private File getLogDir() {
        return new File(Environment.getExternalStorageDirectory(), "lecloud/log");
    }

    private synchronized void write(String level, String tag, String msg) {
        File dir = getLogDir();
        // If the directory cannot be created, the line is dropped without any report.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        // The file name and the line's timestamp come from the same instant, so a line written
        // just after midnight goes to the new day's file.
        String name = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log";
        try (FileWriter writer = new FileWriter(new File(dir, name), true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the oldest day files beyond MAX_FILES.
     */
    public synchronized void checkAndFreeLogFiles() {
        File dir = getLogDir();
        String[] names = dir.list();
        if (names == null || names.length <= MAX_FILES) {
            return;
        }
        // yyyyMMdd names sort lexically in date order. For example, with five files the loop
        // deletes names[0] and names[1]. Any other file in the directory is sorted and counted
        // along with them.
        Arrays.sort(names);
        for (int i = 0; i < names.length - MAX_FILES; i++) {
            new File(dir, names[i]).delete();
        }
    }
}
