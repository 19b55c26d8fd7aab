/*
 * Static logging helpers that write to the Android log under the fixed tag "AutoApk". Each message
 * is prefixed with the caller's tag in brackets, and reportException prints a throwable and sends
 * it to Umeng analytics. A level method prints only when logLevel reaches its threshold: debug 5,
 * info 4, warn 3, error 2.
 */
package com.letv.autoapk.logging;

import android.util.Log;

import com.letv.autoapk.context.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class ErrorLogger {
    /**
     * At 3, warn and error messages print while info and debug are suppressed.
     */
    private static int logLevel = 3;
    private static boolean dumpEnabled = false;
    /** 是否可以打印log默认可以打印 */
    private static boolean enabled = true;

    public static final void logDebug(String tag, String message) {
        // Debug is the only level that also checks enabled.
        if (ErrorLogger.enabled && logLevel >= 5) {
            printLog(Log.DEBUG, "AutoApk", buildMessage(tag, message, null));
        }
    }

    public static final void logInfo(String tag, String message) {
        if (logLevel >= 4) {
            printLog(Log.INFO, "AutoApk", buildMessage(tag, message, null));
        }
    }

    public static final void logWarn(String tag, String message) {
        if (logLevel >= 3) {
            printLog(Log.WARN, "AutoApk", buildMessage(tag, message, null));
        }
    }

    public static final void logError(String tag, String message) {
        if (logLevel >= 2) {
            printLog(Log.ERROR, "AutoApk", buildMessage(tag, message, null));
        }
    }

    private static final void printLog(int level, String tag, String message) {
        Log.println(level, tag, message);
        // With dumpEnabled true, each printed line also triggers onLogWritten.
        if (dumpEnabled) {
            onLogWritten();
        }
    }

    private static final String buildMessage(String tag, String message, Throwable t) {
        // Without a throwable the message stands alone: tag "Net" and message "done" give
        // "[Net]done". With one, a newline and the stack trace follow.
        String detailMessage = (t == null) ? message : message + "\n" + ErrorLogger.stackTraceToString(t);
        return new StringBuffer().append("[").append(tag).append("]")
                .append(detailMessage).toString();
    }

    private static final void onLogWritten() {
    }

    /** 上报错误，打印错误信息并上传友盟 */
    public static void reportException(Throwable ex) {
        ex.printStackTrace();
        MobclickAgent.reportError(MyApplication.getAppContext(), ex);
    }

    /** 返回异常堆栈字符串；异常链中含UnknownHostException时返回空串 */
    public static String stackTraceToString(Throwable e) {
        if (e != null) {
            Throwable ex = e;
            // Walks the whole cause chain; an UnknownHostException anywhere in it yields ""
            // instead of a trace.
            while (ex != null) {
                if (ex instanceof UnknownHostException) {
                    return "";
                }
                ex = ex.getCause();
            }
            java.io.StringWriter sw = new java.io.StringWriter();
            // autoFlush is off, so the explicit flush is needed before the buffer is read.
            java.io.PrintWriter pw = new java.io.PrintWriter(sw, false);
            e.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }
        // A null throwable also gives an empty string.
        return "";
    }

}
