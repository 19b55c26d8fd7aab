/*
 * Downloads an ad material file over HTTP into a temp file, split into byte ranges that parallel
 * threads fetch. Callers first call getDownloaderInfors. It either reports a stored earlier
 * download as complete, or it sizes the file with a HEAD request, presizes the temp file and
 * builds one DownloadInfo per thread. download then starts one MyThread per range. The threads
 * share the infos list, the state field and the callback: each thread writes its own range at its
 * own offset, records its progress in infos, reports bytes to the callback and stops when state
 * becomes PAUSE.
 */
package com.letv.adlib.model.services;

import android.content.Context;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.managers.status.ad.IDownloadCallback;
import com.letv.adlib.model.ad.DownloadHistory;
import com.letv.adlib.model.ad.DownloadInfo;
import com.letv.adlib.model.ad.LoadInfo;
import com.letv.adlib.model.ad.types.DownloadErrorType;
import com.letv.adlib.model.utils.AdDownloadDao;
import com.letv.adlib.model.utils.IDGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告素材下载类
 * 支持多线程断点下载文件
 *
 */
public class AdMatrialDownloader {
    /** 初始化状态 */
    private final static int INIT = 1;
    /** 下载中 */
    private final static int DOWNLOADING = 2;
    /** 暂停 */
    private final static int PAUSE = 3;
    /** 初始化状态 */
    int state = INIT;
    /** 下载路径 */
    private String urlstr;
    /** 本地保存文件名的绝对路径 */
    String localfile;
    /** 暂存文件的地址 */
    String tempfile;
    /** 下载线程数 */
    private int threadcount;
    /** 文件的长度 */
    private int fileSize;
    /** 用于实际下载的URL地址 **/
    private String realUrlPath;

    /**
     * One entry per thread, at the position equal to its thread id; it is null when an earlier
     * download was reused, and then download starts nothing.
     */
    private List<DownloadInfo> infos;
    /**
     * init sets this to CONTENT_LENGTH_ZERO when the server gives no positive length.
     */
    private DownloadErrorType errorType = DownloadErrorType.NO_ERROR;

    /**
     * Holds the last value returned by the callback's updateDownloadState, and every download
     * thread writes to it.
     */
    public boolean isComplated = false;

    /** 文件下载的回调接口,主要是为下载管理器提供相关功能接口 */
    IDownloadCallback downCallback;

    private static final String TAG = "downloading";
    private AdDownloadDao dao;

    // 添加回调的状态下载进度条
    public AdMatrialDownloader(String urlstr, String localDir,
            String tempFileDir, int threadcount, Context paramContex,
            IDownloadCallback callback) {
        this.urlstr = urlstr;
        // realUrlPath starts equal to urlstr, and init replaces it with a redirect target when
        // there is one.
        this.realUrlPath = urlstr;
        // 生成唯一的文件名，避免无法使用URL作为文件名的情况
        String fileName = IDGenerator.generateDateGUID() + ".vad";
        this.localfile = localDir + fileName;
        this.tempfile = tempFileDir + fileName;

        this.threadcount = threadcount;
        this.downCallback = callback;
        this.dao = new AdDownloadDao(paramContex);
        // The callback learns the URL and directories up front, with both sizes at zero.
        if (callback != null)
            callback.init(new LoadInfo(0, 0, urlstr, localDir, tempFileDir));
    }

    /**
     * 判断当前下载的进程是否处于下载的状态
     *
     * @return 是否在下载的标志位
     */
    public boolean isdownloading() {
        return state == DOWNLOADING;
    }

    /**
     * 获取下载状态
     */
    public LoadInfo getDownloaderInfors() {
        // Returns the progress snapshot that is also pushed to the callback. A history entry whose
        // stored file still exists ends the work here: both sizes are set to its complete size,
        // the callback gets onComplate, and infos is cleared so that download starts no thread.
        int loadSize = 0;
        LoadInfo loadinfo = null;
        boolean isNeedDownload = true;
        if (downCallback != null) {
            DownloadHistory history = downCallback.getHistory();
            if (history != null
                    && new File(history.getStoredPath()).exists()) {
                ARKDebugManager.showArkDebugInfo(TAG, "之前下载过同样的视频");
                isNeedDownload = false;
                infos = null;
                loadinfo = new LoadInfo(history.getCompelete_size(),
                        history.getCompelete_size(), urlstr,
                        history.getStoredPath(), null);
                downCallback.updateLoadInfo(loadinfo);
                downCallback.onComplate();
            }
        }

        if (isNeedDownload)
            if (isFirst(urlstr)) {
                ARKDebugManager.showArkDebugInfo(TAG, "isFirst");
                // 初始化，下载的文件大小
                init();
                // Worked split: fileSize 1000 with 3 threads gives a range of 333, so the ranges
                // are 0-332 and 333-665, and the last range, 666-999, takes the remainder left by
                // the integer division.
                int range = fileSize / threadcount;
                infos = new ArrayList<DownloadInfo>();

                for (int i = 0; i < this.threadcount - 1; i++) {
                    DownloadInfo info = new DownloadInfo(i, i * range, (i + 1)
                            * range - 1, 0, urlstr);
                    infos.add(info);
                }
                DownloadInfo info = new DownloadInfo(this.threadcount - 1,
                        (this.threadcount - 1) * range, fileSize - 1, 0, urlstr);
                infos.add(info);
                // The total size is reported with zero bytes done.
                loadinfo = new LoadInfo(fileSize, 0, urlstr, localfile, tempfile);
                if (downCallback != null)
                    downCallback.updateLoadInfo(loadinfo);
                // After init, urlstr holds the redirect target if there was one, and download
                // passes it to the threads as the address to fetch.
                urlstr = realUrlPath;
            } else {
                ARKDebugManager.showArkDebugInfo(TAG, "not isFirst size="
                        + infos.size());
                int lf = 0;
                // The resume totals are the sum of every range's length and the sum of its
                // completed bytes.
                for (DownloadInfo info : infos) {
                    loadSize += info.getCompeleteSize();
                    lf += info.getEndPos() - info.getStartPos() + 1;
                }
                loadinfo = new LoadInfo(lf, loadSize, urlstr, localfile,
                        tempfile);

                downCallback.updateLoadInfo(loadinfo);
                urlstr = realUrlPath;
            }
        return loadinfo;

    }

    private void init() {
        try {
            // 获取下载文件路径
            URL url = new URL(urlstr);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setConnectTimeout(5 * 1000);
            // HEAD is sent with redirects turned off, so a redirect status can be seen and its
            // Location kept.
            connection.setRequestMethod("HEAD");
            connection.setInstanceFollowRedirects(false);

            // 下载文件的大小
            this.fileSize = connection.getContentLength();

            int code = connection.getResponseCode();
            // Only one redirect is handled here: the second HEAD follows any further redirects by
            // itself, and only its length is used.
            if (301 == code || 302 == code || 303 == code || 307 == code) {
                // 获取到302请求状态码时，就需要处理重定向的操作，仅处理一次
                realUrlPath = connection.getHeaderField("Location");
                // 重置的连接仅仅是为了获取content length
                connection = (HttpURLConnection) new URL(realUrlPath)
                        .openConnection();
                connection.setInstanceFollowRedirects(true);
                connection.setRequestMethod("HEAD");
                connection.setConnectTimeout(5 * 1000);
                fileSize = connection.getContentLength();

            }

            // A missing length gives -1 and is treated like a zero length here.
            if (fileSize <= 0) {
                // 文件长度为0
                errorType = DownloadErrorType.CONTENT_LENGTH_ZERO;
                return;
            }
            /**
             * 用于file的存放
             */
            File file = new File(tempfile);
            // The temp file is sized to the full length up front, so each thread can seek to its
            // own offset and write without waiting on the others.
            if (!file.exists()) {
                file.createNewFile();
            }
            // 本地访问文件
            RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
            accessFile.setLength(fileSize);
            accessFile.close();
            // Makes the temp file readable and writable by all users; if chmod fails to start, the
            // error is only printed.
            String[] chm = { "chmod", "666", file.getAbsolutePath() };
            ProcessBuilder builder = new ProcessBuilder(chm);
            try {
                builder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            connection.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isFirst(String urlstr){
        return true;
    }

    public void download() {

        // Threads start only when ranges exist and no download is running, so a second call while
        // downloading is ignored. After pause, a call here starts new threads that resume from the
        // completed sizes stored in infos.
        if (infos != null && state!=DOWNLOADING) {
            state = DOWNLOADING;

                for (DownloadInfo info : infos) {
                    if (info != null) {
                        // A range whose end is not after its start is logged and gets no thread.
                        if(info.getEndPos() <= info.getStartPos()){
                            ARKDebugManager.showArkDebugInfo(TAG,"启始位置"+info.getStartPos()+"小于结束位置"
                                    + info.getEndPos());
                            continue;
                        }
                        // info.getUrl() is the original URL, while urlstr is passed as realPath,
                        // the address that is actually fetched.
                        MyThread myThread = new MyThread(info.getThreadId(),
                                info.getStartPos(), info.getEndPos(),
                                info.getCompeleteSize(), info.getUrl(), urlstr,tempfile);
                        myThread.start();

                    } else {
                        // A null entry ends the loop, so the ranges after it get no thread.
                        break;
                    }
                }

        }
    }

    public void delete(String popTempPath) {
    }

    /** 停止下载 */
    public void pause() {
        // Running threads see this only between buffer reads.
        state = PAUSE;
    }

    /**
     * 重置下载状态
     */
    public void reset() {
        // Returning to INIT lets download start threads again, just as it does after a pause.
        state = INIT;
    }

    /**
     * Fetches one byte range and writes it into the outer tempfile at the matching offset;
     * tempPath is stored, but the writes use tempfile.
     */
    private class MyThread extends Thread {
        private int threadId = -1;
        private long startPos = 0;
        private long endPos = 0;
        private String urlstr;
        /**
         * Counts the bytes of this range already written, so a restarted thread continues after
         * them.
         */
        private long compeleteSize = 0;

        private String tempPath;
        private String realPath;

        public MyThread(int threadId, long startPos, long endPos,
                long compeleteSize, String urlstr,String realPath,String tempPath) {
            this.threadId = threadId;
            this.startPos = startPos;
            this.endPos = endPos;
            this.compeleteSize = compeleteSize;
            this.urlstr = urlstr;
            this.realPath = realPath;
            this.tempPath = tempPath;
        }

        @Override
        public void run() {
            // 文件的断点本地访问文件
            RandomAccessFile accessFile = null;
            // 建立连接, 获取HttpURLConnection对象
            HttpURLConnection connection = null;
            // 连接的文件流
            InputStream is = null;
            try {
                // Resume example: startPos 333, compeleteSize 100 and endPos 665 request
                // bytes=433-665, and the file is seeked to 433, so the new bytes land where they
                // belong.
                URL url = new URL(realPath);
                connection = (HttpURLConnection) url.openConnection();
                // 设置连接超时时间
                connection.setConnectTimeout(5 * 1000);
                // 设置发送请求方式
                connection.setRequestMethod("GET");
                // 设置请求的字节范围

                connection.setRequestProperty("Range", "bytes="
                        + (startPos + compeleteSize) + "-" + endPos);
                ARKDebugManager.showArkDebugInfo(TAG,"start=" + startPos
                        +",end="+endPos+",comp="+compeleteSize
                        +",realPath="+realPath
                        +",tempfile="+tempfile
                        +",localfile="+localfile
                );
                // 设置断点续传的访问位置

                accessFile = new RandomAccessFile(tempfile, "rwd");
                // 选择指定的开始的位置
                accessFile.seek(startPos + compeleteSize);
                is = connection.getInputStream();
                // 缓冲区数据
                byte[] buffer = new byte[1024 * 4];
                int length = -1;
                // Each buffer is written before its progress is recorded, and infos.get(threadId)
                // works because thread ids match list positions.
                while ((length = is.read(buffer)) != -1) {
                    accessFile.write(buffer, 0, length);
                    compeleteSize += length;
                    infos.get(threadId).setCompeleteSize(compeleteSize);
                    if (downCallback != null) {
                        // The callback adds up bytes across all threads and reports when the whole
                        // file is done.
                        isComplated = downCallback.updateDownloadState(length);
                        // 最终生成的文件删除下载记录，避免出现问题
                        if (isComplated) {
                            delete(urlstr);
                        }
                    }
                    // Pause is only checked between buffer reads, so a thread stops after its
                    // current write; its range's info keeps how far it got for the next download.
                    if (state == PAUSE) {
                        // 下载暂停，返回
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null)
                        is.close();
                    accessFile.close();
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
