/*
 * Gates ad-library logging behind the static isShowDebugInfo flag: when it is false, the Log calls
 * are skipped. Every show method catches any exception, so logging does not disturb its caller.
 * All methods except log write under the fixed tag NORMAL_LOG_TAG. setNativeLog pairs persistence
 * through ConfigurationUtil with a verbose print, and the two-argument showArkErrorInfo routes
 * through it.
 */
package com.letv.adlib.managers.debugger;

import android.util.Log;

import com.letv.adlib.model.utils.ConfigurationUtil;

public class ARKDebugManager {
    public final static String NORMAL_LOG_TAG = "my_down";
    //日志统计是否打印
    static public Boolean isShowDebugInfo = false;

    public static void showArkDebugInfo(String info) {
        try {
            if (isShowDebugInfo) {
                Log.v(NORMAL_LOG_TAG, info);
            }
        } catch (Exception e) {
        }
    }

    public static void showArkDebugInfo(String tag, String info) {
        try {
            if (isShowDebugInfo) {
                Log.v(NORMAL_LOG_TAG, tag + ":" + info);
            }
        } catch (Exception e) {
        }
    }

    public static void showArkDebugStackTrace(String info, Exception e) {
        try {
            if (isShowDebugInfo) {
                Log.v(NORMAL_LOG_TAG, info, e);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 全局广告错误统计打印统一入口
     *
     * @param msg 错误描述
     */
    public static void showArkErrorInfo(String msg) {
        try {
            if (isShowDebugInfo) {
                Log.e(NORMAL_LOG_TAG, msg);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 全局广告错误统计记录入口
     *
     * @param msg 错误描述
     * @param e   错误详情
     */
    public static void showArkErrorInfo(String msg, Exception e) {
        // Does nothing when e is null or the flag is off. Otherwise msg + ":" + the exception
        // message is both stored and printed, and the stack trace goes to standard error.
        try {
            if (e != null) {
                if (isShowDebugInfo) {
                    String message = msg + ":" + e.getMessage();
                    setNativeLog(message);
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * 保存并打印日志
     *
     * @param msg 日志内容
     */
    public static void setNativeLog(String msg) {
        // Storing happens regardless of isShowDebugInfo; only the print depends on it.
        storeLog(msg);
        showArkDebugInfo(msg);
    }

    private static void storeLog(String msg) {
        try {
            ConfigurationUtil.getInstance().storeLogs(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike the other methods, this one uses the caller's tag and logs at error level.
     */
    public static void log(String tag,String msg) {
    	if (isShowDebugInfo) {
    		Log.e(tag, msg);
		}
    }
}
