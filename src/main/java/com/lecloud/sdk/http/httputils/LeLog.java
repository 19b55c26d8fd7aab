/*
 * Writes error, debug and info messages to logcat, and in console-plus-file mode also hands them
 * to a LeFileLogger, and can dump those logs back as text. Every public logging method funnels
 * into one of the private mode-aware e, d or i methods. Those methods prefix the message with the
 * calling thread, then either log under the caller's tag or echo under the fixed tag
 * "LeFileLogger" and forward to fileLog. getCurrentLog and readFileSdcardFile rebuild a report
 * from logcat or from a file, and both start it with the same device header.
 */
package com.lecloud.sdk.http.httputils;

import android.annotation.TargetApi;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.util.EncodingUtils;

/**
 * Log helper writing to logcat and, optionally, to the SDK log file.
 */
@TargetApi(4)
public class LeLog {
    /**
     * Tags whose messages are still sent to fileLog in console-plus-file mode but are not echoed
     * to logcat; only "console" is registered.
     */
    private static Set<String> filterTag = new HashSet<String>();

    static {
        filterTag.add("console");
    }

    /**
     * Shared by every static logging call and by freeLogFiles, so all file output goes through
     * this single instance.
     */
    private static LeFileLogger fileLog = new LeFileLogger();

    /**
     * Clears the logcat buffer with "logcat -c"; a failure is printed and swallowed, never thrown.
     */
    public static void clearLogCate() {
        try {
            Runtime.getRuntime().exec("logcat -c");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public static String readFileSdcardFile(String fileName) {
        // res stays empty if opening, reading or decoding throws, so the caller still gets the
        // device header with no file contents.
        String res = "";
        try {
            FileInputStream fis = new FileInputStream(fileName);
            // 获取文件长度
            int lenght = fis.available();
            byte[] buffer = new byte[lenght];
            fis.read(buffer);
            // 将byte数组转换成指定格式的字符串
            res = EncodingUtils.getString(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The header of SDK version, device name, brand and API level comes before the file text,
        // matching the header that getCurrentLog builds.
        StringBuilder appendStringBuilder = new StringBuilder("");
        appendStringBuilder.append("===============================================================\n");
        appendStringBuilder.append("播放器sdk版本:4.3").append("\n");
        appendStringBuilder.append("设备名称:" + DataUtils.getDeviceName()).append("\n");
        appendStringBuilder.append("设备品牌:" + DataUtils.getBrandName()).append("\n");
        appendStringBuilder.append("android版本:" + android.os.Build.VERSION.SDK_INT).append("\n");
        return appendStringBuilder.append(res).toString();
    }


    /**
     * Returns the device header followed by a one-shot dump of logcat limited to the SDK's tags;
     * because the private mode-aware methods echo under "LeFileLogger", console-plus-file messages
     * are picked up whatever tag the caller gave.
     */
    public static String getCurrentLog() {
        StringBuilder appendStringBuilder = new StringBuilder("");
        appendStringBuilder.append("===============================================================\n");
        appendStringBuilder.append("播放器sdk版本:4.3").append("\n");
        appendStringBuilder.append("设备名称:" + DataUtils.getDeviceName()).append("\n");
        appendStringBuilder.append("设备品牌:" + DataUtils.getBrandName()).append("\n");
        appendStringBuilder.append("android版本:" + android.os.Build.VERSION.SDK_INT).append("\n");
        try {
            ArrayList<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");
            commandLine.add("-d");
            commandLine.add("-v");
            commandLine.add("time");
            commandLine.add("-s");
            commandLine.add("cdelog");
            commandLine.add("LeFileLogger");
            commandLine.add("LECMediaPlayer");
            commandLine.add("LetvPlayer.java");
            commandLine.add("LecPlayerPlus.java");

            // "-d" makes logcat print the buffer and exit, so readLine reaches end of stream; "-v
            // time" adds timestamps and "-s" limits output to the tags listed after it.
            Process process = Runtime.getRuntime().exec(
                    (String[]) commandLine.toArray(new String[commandLine.size()]));
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    process.getInputStream()), 20480);
            String line = null;
            while (true) {
                line = in.readLine();
                // The closing separator is appended only on a clean end of stream; if an
                // IOException interrupts reading, the report ends with whatever lines were read
                // and has no closing line.
                if (line == null) {
                    appendStringBuilder.append("===============================================================\n");
                    break;
                }
                appendStringBuilder.append("").append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return appendStringBuilder.toString();
    }

    /**
     * Yields e.g. "[main-1]" for a thread named main with id 1; every message built by the
     * mode-aware methods starts with this.
     */
    public static String getPrefix() {
        return "[" + Thread.currentThread().getName() + "-" + Thread.currentThread().getId()
                + "]";
    }

    /**
     * Returns "" for null, and also when the throwable or any of its causes is an
     * UnknownHostException, so a wrapped DNS failure adds no trace; otherwise it returns the full
     * printStackTrace text.
     */
    public static String getStackTraceString(Throwable t) {
        if (t != null) {
            for (Throwable tt = t; tt != null; tt = tt.getCause()) {
                if (tt instanceof UnknownHostException) {
                    return "";
                }
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, false);
            t.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        } else {
            return "";
        }
    }

    /**
     * Logs to logcat only, under the caller's tag, with the stack trace on the lines after the
     * message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        e(LeLogMode.KLogConsoleOnly, tag, msg + '\n' + getStackTraceString(tr));
    }

    private static void e(LeLogMode loggerMode, String tag, String msg, Throwable tr) {
        e(loggerMode, tag, msg + '\n' + getStackTraceString(tr));
    }

    /**
     * The ePrint overloads use console-plus-file mode, so the message also reaches fileLog.
     */
    public static void ePrint(String tag, String msg) {
        e(LeLogMode.KLogConsoleFile, tag, msg);
    }

    public static void ePrint(String tag, String msg, Throwable tr) {
        e(LeLogMode.KLogConsoleFile, tag, msg, tr);
    }

    /**
     * The message is prefixed with the shenshou banner and the thread prefix; logcat gets "<br>"
     * turned into newlines, while fileLog receives the raw text with "<br>" kept.
     */
    public static void ePringShenShou(String tag, String msg) {
        String fullmsg= shenshou +getPrefix() + msg ;
        Log.e(tag, fullmsg.replaceAll("<br>", '\n' + ""));
        fileLog.e(tag, fullmsg);
    }
    /**
     * A multi-line banner whose lines are separated by "<br>" markers rather than newlines, so
     * they can be expanded for logcat.
     */
    public static String shenshou="<br>" +
            "  ┃＼╭╭╭╭╭／┃<br>" +
            "  ┃　　　　　　　┃ 　<br>" +
            "  ┃　　　━　　　┃<br>" +
            "  ┃　┳┛　┗┳　┃糟糕，憋不住拉出来了啦～<br>" +
            "  ┃　　　　　　　┃<br> " +
            " ┃　  ╰┬┬┬╯　 ┃<br> " +
            " ┃　　 ╰—╯　  ┃ <br> " +
            " ┗━┓　　　┏━┛<br>" +
            "　　  ┃　　　┃　　<br> " +
            "　　 ┃　　　┃ <br>" +
            "　　  ┃　　　┗━━━┓ <br>" +
            "　　  ┃　　　　　　　┣━━━━┓ <br>" +
            "　　  ┃　　　　　　　┏━━━━┛ 　　◢<br> " +
            "　　 ┗┓┓┏━┳┓┏┛ 　　　　　　◢◤◢◣<br>" +
            "　　 　 ┃┫┫　┃┫┫ 　　　　　　◢◣◢◤█◣<br> " +
            "　　 　┗┻┛　┗┻┛ 　　　　　◢█◢◣◥◣█◣<br> ";
    /**
     * In file mode, tag "net" with message "x" from thread main-1 appears in logcat as
     * "[ERROR][net][main-1]x" under tag "LeFileLogger"; tags in filterTag skip that echo but are
     * still passed to fileLog.
     */
    private static void e(LeLogMode loggerMode, String tag, String msg) {
        msg = new StringBuilder().append(getPrefix()).append(msg).toString();
        if (LeLogMode.KLogConsoleFile == loggerMode) {
            if (!filterTag.contains(tag)) {
                Log.e("LeFileLogger", "[ERROR][" + tag + "]" + msg.replaceAll("<br>", '\n' + ""));
            }
            fileLog.e(tag, msg);
        } else {
            Log.e(tag, msg.replaceAll("<br>", '\n' + ""));
        }
    }

    public static void d(String tag, String msg) {
        d(LeLogMode.KLogConsoleOnly, tag, msg);
    }

    public static void dPrint(String tag, String msg) {
        d(LeLogMode.KLogConsoleFile, tag, msg);
    }

    /**
     * Same routing as the error path at debug level; the prefix is added here, so callers that
     * already include it print it twice.
     */
    private static void d(LeLogMode loggerMode, String tag, String msg) {
        msg = new StringBuilder().append(getPrefix()).append(msg).toString();

        if (LeLogMode.KLogConsoleFile == loggerMode) {
            if (!filterTag.contains(tag)) {
                Log.d("LeFileLogger", "[DEBUG][" + tag + "]" + msg.replaceAll("<br>", '\n' + ""));
            }
            fileLog.d(tag, msg);
        } else {
            Log.d(tag, msg.replaceAll("<br>", '\n' + ""));
        }
    }

    public static void i(String tag, String msg) {
        d(LeLogMode.KLogConsoleOnly, tag, msg);
    }

    public static void iPrint(String tag, String msg) {
        i(LeLogMode.KLogConsoleFile, tag, msg);
    }

    /**
     * Same routing as the error path at info level, echoed with "[INFO]".
     */
    private static void i(LeLogMode loggerMode, String tag, String msg) {
        msg = new StringBuilder().append(getPrefix()).append(msg).toString();

        if (LeLogMode.KLogConsoleFile == loggerMode) {
            if (!filterTag.contains(tag)) {
                Log.i("LeFileLogger", "[INFO][" + tag + "]" + msg.replaceAll("<br>", '\n' + ""));
            }
            fileLog.i(tag, msg);
        } else {
            Log.i(tag, msg.replaceAll("<br>", '\n' + ""));
        }
    }

    /**
     * Captures the current thread's stack frames, one indented frame per line, and logs them at
     * debug level in the given mode; the thread prefix appears twice because d adds it again.
     */
    public static void logStackTrace(LeLogMode logMode, String tag, String msg) {
        StringBuilder sb = new StringBuilder(getPrefix() + msg + " stacktrace:\n");
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement e : elements) {
            sb.append("    " + e + '\n');
        }
        d(logMode, tag, sb.toString());
    }

    /**
     * Delegates to fileLog.checkAndFreeLogFiles.
     */
    public static void freeLogFiles() {
        fileLog.checkAndFreeLogFiles();
    }

    /**
     * 日志输出方式.
     */
    public enum LeLogMode {

        /**
         * Only KLogConsoleFile sends text to fileLog; every other value takes the logcat-only
         * branch.
         */
        KLogConsoleOnly, //只输出到logcat
        KLogConsoleFile,//输出到logcat，同时写到日志文件中
    }
}
