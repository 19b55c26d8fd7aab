/*
 * Static helpers for local files and for probing remote files. The file helpers catch their own
 * exceptions and print them, so failures only show up as false, as nothing removed or as a log
 * line. getRemoteFileInfo sends a HEAD request through getConnection with automatic redirects
 * turned off, follows one redirect by hand and records the final URL and content length.
 */
package com.letv.adlib.model.utils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.ad.RemoteFileInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtils {

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String strFile) {
        // Any exception while checking is printed and reported as false.
        boolean isExists = false;
        try {
            File f = new File(strFile);
            isExists = f.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExists;
    }

    public static void fileDelete(String strFile) {
        try {
            File f = new File(strFile);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pathDelete(String strPath) {
        try {
            File f = new File(strPath);
            // Only regular files directly inside the directory are deleted; subdirectories and
            // their contents remain.
            if (f.isDirectory()) {
                ARKDebugManager.showArkDebugInfo("remains files:"+f.listFiles().length);
                for (File file : f.listFiles()) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移动文件
     *
     * @param sourceFile
     * @param targetFile
     */
    public static void fileMove(String sourceFile, String targetFile) {
        try {
            ARKDebugManager.showArkDebugInfo("downloading", "source=" + sourceFile + ",target=" + targetFile);
            File f = new File(sourceFile);
            File f1 = new File(targetFile);
            if (f.exists()) {
                // renameTo's result is only logged, so the caller cannot tell whether the move
                // succeeded.
                boolean ret = f.renameTo(f1.getAbsoluteFile());
                ARKDebugManager.setNativeLog("downloading:move file " + ret + ",new path:" + f1.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建目录
     */
    public static void createDirs(String strDir) {
        try {
            File f = new File(strDir);
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NOT presevation the end symbol
     *
     * @param is
     * @return
     */
    public static String convertStreamToString(InputStream is) {

        if (is == null) {
            return null;
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // Each line gets a "\n", including the last, so "\r\n" endings come back as "\n".
                // On an IOException the text read so far is returned, and the stream is closed
                // either way.
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    //get remote file info
    public static RemoteFileInfo getRemoteFileInfo(String url) throws IOException {
        RemoteFileInfo info = new RemoteFileInfo();
        info.remoteUrl = url;
        info.realUrl = url;
        HttpURLConnection headurlcon = getConnection(url);
        // getContentLength returns -1 when the length is unknown, and -1 is still returned as a
        // valid info object.
        int fileSize = headurlcon.getContentLength();
        info.fileSize = fileSize;
        int code = headurlcon.getResponseCode();
        // Only one redirect hop is followed; if the Location target redirects again, its length is
        // taken from that redirect response.
        if (301 == code || 302 == code || 303 == code || 307 == code) {
            String newUrl = headurlcon.getHeaderField("Location");
            info.realUrl = newUrl;
            info.isRedirect = true;
            headurlcon = getConnection(newUrl);
            fileSize = headurlcon.getContentLength();
            info.fileSize = fileSize;
        }
        // Only an explicit length of 0 gives null.
        if (fileSize == 0) {
            return null;
        } else {
            return info;
        }
    }

    private static HttpURLConnection getConnection(String url) throws IOException {
        URL realurl = new URL(url);
        HttpURLConnection headurlcon;
        headurlcon = (HttpURLConnection) realurl.openConnection();
        headurlcon.setConnectTimeout(5000);
        headurlcon.setRequestMethod("HEAD");
        // Redirects are turned off so getRemoteFileInfo can see the 3xx code and record the real
        // URL itself.
        headurlcon.setInstanceFollowRedirects(false);
        return headurlcon;
    }
}
