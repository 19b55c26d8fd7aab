/*
 * Builds query-style parameter strings: getLogParams for the log service settings, and
 * buildLiveParams and buildVodParams for live and on-demand playback. In developer mode
 * getLogParams also adds a log file path from getLogFilePath. That method creates the file
 * cde/cde.txt under /Android/data/<package> on external storage, or under the data directory when
 * storage is not mounted.
 */
package com.lecloud.sdk.device;

import android.content.Context;
import android.os.Environment;

import com.lecloud.sdk.config.LeCloudPlayerConfig;

import java.io.File;

public class LogFileUtils {

    public static String getLogParams() {
        StringBuffer param = new StringBuffer("port=6990");
        param.append("&app_id=").append(600);
        param.append("&ostype=").append("android");
        param.append("&ssl_auth=").append(LeCloudPlayerConfig.getInstance().getSSL_AUTH());
        // Only host types 2 and 3 add a root domain; any other type leaves it out.
        switch (LeCloudPlayerConfig.getHostType()) {
            case 2:
                param.append("&root_domain=").append("cibn2");
                break;
            case 3:
                param.append("&root_domain=").append("usa");
                break;
        }
        String cdeLogPath = getLogFilePath();
        // The log file settings are added only in developer mode and only when getLogFilePath
        // returned a path rather than null.
        if (LeCloudPlayerConfig.getInstance().isDeveloperMode() && cdeLogPath != null
                && cdeLogPath != "") {
            param.append("&log_type=255");
            param.append("&log_file=").append(cdeLogPath);
            //10 * 1024 * 1000
            param.append("&log_size_capacity=").append(10240000);
        }
        return param.toString();
    }

    public static String buildLiveParams(String sn, String channel, String uuid) {
        StringBuffer liveParams = new StringBuffer();
        liveParams.append("uuid=").append(uuid);
        liveParams.append("&p1=").append(3);
        liveParams.append("&p2=").append(32);
        liveParams.append("&p3=").append(322);
        liveParams.append("&liveid=").append(sn);
        liveParams.append("&ch=").append(channel);
        liveParams.append("&custid=").append(channel);
        return liveParams.toString();
    }

    public static String buildVodParams(String vid, String channel, String uuid) {
        StringBuffer vodParams = new StringBuffer();
        vodParams.append("uuid=").append(uuid);
        vodParams.append("&p1=").append(3);
        vodParams.append("&p2=").append(32);
        vodParams.append("&p3=").append(322);
        vodParams.append("&vid=").append(vid);
        // Unlike the live string, the on-demand ch carries a "bcloud_" prefix while custid keeps
        // the bare channel: channel 123 gives ch=bcloud_123 and custid=123.
        vodParams.append("&ch=bcloud_").append(channel);
        vodParams.append("&custid=").append(channel);
        return vodParams.toString();
    }

    private static String getLogFilePath() {
        File logFile = null;
        try {
            Context context = 	LeCloudPlayerConfig.getContext();
            // Without a context the package name is left out, and the folder becomes
            // /Android/data/cde under the storage root.
            String prefix = "/Android/data/";
            if (context!=null) {
                prefix = prefix+context.getPackageName();
            }
            final File outDir = new File(getStorageRoot(),
                    prefix + File.separator + "cde"
                            + File.separator);

            // Locking on the class keeps two threads from racing to create the folder and file;
            // any exception, such as a failed file creation, makes the method return null.
            synchronized (LogFileUtils.class) {
                if (!outDir.exists()) {
                    outDir.mkdirs();
                }
                logFile = new File(outDir.getAbsoluteFile() + "/"
                        + "cde.txt");
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
            }
            if (logFile != null) {
                return logFile.getAbsolutePath();
            } else {

                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * External storage is used when mounted; otherwise the data directory is used.
     */
    private static File getStorageRoot() {
        boolean ready = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        return ready ? Environment.getExternalStorageDirectory() : Environment
                .getDataDirectory();
    }
}
