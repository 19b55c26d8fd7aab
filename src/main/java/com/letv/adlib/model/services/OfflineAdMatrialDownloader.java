/*
 * Downloads offline ad media files to local storage on a background thread, resuming partial files
 * from byte offsets saved through AdDownloadDao. download() builds the work list from the caller's
 * list or, when that is null, from unfinished DAO records; it drops repeated URLs and already
 * finished files, asks each remote file for its size and real URL, sums the sizes into an
 * AdInfoWrapper and starts a DownloadThread. The thread reopens each partial file at its saved
 * offset or preallocates a new one, streams the bytes, saves progress now and then, and on
 * completion renames the file and moves its record into history. The static CUR_STATE links these
 * steps: download() refuses to start while it equals DOWNLOADING, and pausing sets DOWNLOAD_PAUSE,
 * which the thread checks between files and after every buffer it writes.
 */
package com.letv.adlib.model.services;

import android.content.Context;
import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.managers.status.ad.IAdDownloadInformer;
import com.letv.adlib.managers.status.video.IVideoDownloadStatusInformer;
import com.letv.adlib.model.ad.DownloadHistory;
import com.letv.adlib.model.ad.DownloadInfo;
import com.letv.adlib.model.ad.RemoteFileInfo;
import com.letv.adlib.model.ad.common.AdInfoWrapper;
import com.letv.adlib.model.utils.AdDownloadDao;
import com.letv.adlib.model.utils.FileUtils;
import com.letv.adlib.sdk.jni.AdSdkApi;
import com.letv.adlib.sdk.types.AdElementOffline;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OfflineAdMatrialDownloader {

    /**
     * Value of CUR_STATE while a run is active; download() assigns it as the literal 0.
     */
    public static final int DOWNLOADING = 0;

    /**
     * Set by pauseDownload and by any download failure; the thread stops at its next check of
     * CUR_STATE.
     */
    public static final int DOWNLOAD_PAUSE = 1;

    /**
     * Set only by the wrapper informer's onDownloadResume; because it differs from DOWNLOADING,
     * download() will accept a new run.
     */
    public static final int DOWNLOAD_RESUME = 2;

    /**
     * Set by onFinished once the summed bytes reach the wrapper's total size.
     */
    public static final int DOWNLOAD_COMPLATED = 3;

    public static final int DOWNLOAD_INIT = -1;

    /**
     * Read size per loop pass: 4096 bytes.
     */
    public static final int DOWNLOAD_BUFFER = 512 * 8; // bytes

    /**
     * 40960 bytes; progress is saved when the current file's byte count is an exact multiple of
     * this. From offset 0 with full 4096-byte reads, the tenth read lands on 40960, but a short
     * read moves the count off that grid and can skip later multiples.
     */
    public static final int DOWNLOAD_WRITEDB_BUFFER = 512 * 80;

    /**
     * Set by download(), read by the thread to build store paths, and cleared by onFinished.
     */
    Context mContext;

    /**
     * Last list given to download(), reused by resumeAll; null there means "reload unfinished
     * records".
     */
    List<AdElementOffline> mAdList;

    /**
     * Thread of the most recent run; pauseAll signals only this one.
     */
    private DownloadThread downloadThread;

    private static OfflineAdMatrialDownloader _instance = null;

    /**
     * Lazy singleton, synchronized so concurrent first calls end up with the same instance.
     */
    public static synchronized OfflineAdMatrialDownloader getInstance() {
        if (_instance == null) {
            _instance = new OfflineAdMatrialDownloader();
        }
        return _instance;
    }

    /**
     * Pausing is cooperative: it only sets the flag, and the running thread saves its offset and
     * stops on its next check.
     */
    public void pauseAll() {

        if (downloadThread != null) {
            downloadThread.pauseDownload();
        }
    }

    /**
     * download() probes remote file sizes on the calling thread before it starts DownloadThread,
     * so it is run on a fresh thread; no informer is passed, so the thread reports progress to a
     * no-op.
     */
    public void resumeAll(final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                download(context, mAdList, null);

            }

        }).start();
    }

    /**
     * Scans up to 100 history records and skips those typed "boot". For each one the native SDK
     * reports as not in use, it removes the history entry by stored path and short URL and the
     * download record by short URL.
     */
    public void queryOffAdIsInUsed(Context context) {

        if (context != null) {

            AdDownloadDao mAdDownloadDao = new AdDownloadDao(context);

            List<DownloadHistory> hisoryList = mAdDownloadDao.getTopNHisotryList(100);

            if (hisoryList != null && hisoryList.size() > 0) {
                for (DownloadHistory history : hisoryList) {

                    if (!"boot".equals(history.getType())) {// 开播广告不在此范围

                        boolean inused = AdSdkApi.isMaterialInUsed(history.getShortUrl());

                        if (!inused) {
                            ARKDebugManager.showArkErrorInfo("downloading:delete file :" + history.getStoredPath());
                            mAdDownloadDao.deleteHistory(history.getStoredPath(), history.getShortUrl());
                            mAdDownloadDao.delete(history.getShortUrl());
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by every caller, the worker thread and the informer callbacks; all run coordination
     * goes through this single value.
     */
    public static int CUR_STATE = DOWNLOAD_INIT;

    /**
     * Returns a wrapper holding the ad count, the total byte size and a status informer, or null
     * when a run is already active. When the list ends up empty after filtering, the returned
     * wrapper keeps its default counts and no thread starts.
     */
    public AdInfoWrapper download(Context context, List<AdElementOffline> adList, IAdDownloadInformer informer) {

        AdInfoWrapper wrapper = null;

        if (CUR_STATE == DOWNLOADING) {

            ARKDebugManager.showArkErrorInfo("is downloading...");

        } else {

            // Saved before the null case is replaced, so resumeAll passes the caller's original
            // list again, or null to rebuild from the DAO.
            mAdList = adList;

            CUR_STATE = 0;

            AdDownloadDao mAdDownloadDao = new AdDownloadDao(context);

            wrapper = new AdInfoWrapper();

            mContext = context;

            // A null list means resume: it is rebuilt from saved download records whose partial
            // files still exist.
            if (adList == null) {

                List<DownloadInfo> initAdDownList = mAdDownloadDao.getAllInfo();

                if (initAdDownList != null && initAdDownList.size() > 0) {

                    adList = new ArrayList<AdElementOffline>();
                }

                for (DownloadInfo info : initAdDownList) {

                    AdElementOffline a = new AdElementOffline();
                    // Provisional; the remote size probe below overwrites adSize.
                    a.adSize = info.getEndPos();
                    a.mediaFileUrl = info.getUrl();
                    a.localPath = CommonAdDataService.getStorePath(mContext) + a.getShortPath();

                    // A record whose partial file has gone is deleted by short path instead of
                    // being resumed.
                    if (FileUtils.fileExists(a.localPath)) {
                        adList.add(a);
                    } else {
                        mAdDownloadDao.delete(a.getShortPath());
                    }

                    ARKDebugManager.showArkErrorInfo("has xx download no complete " + info.getUrl() + "."
                            + info.getShortUrl());

                }
            }

            adList = getUnRepeatAdList(adList, mAdDownloadDao);

            if (adList != null && adList.size() > 0) {

                wrapper.adCount = adList.size();

                int allSize = 0;

                // Each size comes from the remote server, and unknown or failed sizes become 0.
                // Example: remote sizes 1000, -1 and 2500 give adSize values of 1000, 0 and 2500
                // and a totalSize of 3500; the thread skips the zero entry.
                for (AdElementOffline ad : adList) {

                    try {
                        RemoteFileInfo remoteFileInfo = FileUtils.getRemoteFileInfo(ad.mediaFileUrl);
                        ad.adSize = remoteFileInfo.fileSize;
                        ad.realPath = remoteFileInfo.realUrl;

                        if (ad.adSize <= 0) {
                            ad.adSize = 0;
                        }

                        allSize += ad.adSize;

                    } catch (IOException e) {
                        ad.adSize = 0;
                        e.printStackTrace();
                    }
                }

                wrapper.totalSize = allSize;

                // Informer handed back to the caller to report video download status; a pause
                // routes to CommonAdDataService.pauseAdDownloadAll, and a resume only changes
                // CUR_STATE.
                wrapper.informer = new IVideoDownloadStatusInformer() {

                    @Override
                    public void onDownloadStart() {
                        ARKDebugManager.showArkErrorInfo("onDownloadStart");
                    }

                    @Override
                    public void onDownloadPause() {
                        ARKDebugManager.showArkErrorInfo("onDownloadPause");
                        CommonAdDataService.pauseAdDownloadAll();
                    }

                    @Override
                    public void onDownloadResume() {
                        CUR_STATE = DOWNLOAD_RESUME;
                        ARKDebugManager.showArkErrorInfo("onDownloadResume");
                    }

                    @Override
                    public void onDownloadDeleted() {
                        ARKDebugManager.showArkErrorInfo("onDownloadDeleted");
                    }

                    @Override
                    public void onDownloadCompleted() {
                        ARKDebugManager.showArkErrorInfo("onDownloadCompleted");
                    }

                    @Override
                    public void onDownloadError() {
                        ARKDebugManager.showArkErrorInfo("onDownloadError");
                    }
                };

                // Passes this as owner so the thread can read mContext for store paths and clear
                // it when finished.
                downloadThread = new DownloadThread(this, adList, informer, wrapper, mAdDownloadDao);

                downloadThread.start();

            } else {
                // CUR_STATE was set to DOWNLOADING above; resetting it here keeps later calls from
                // being refused when nothing was started.
                CUR_STATE = DOWNLOAD_INIT;
            }
        }

        return wrapper;
    }

    /**
     * Removes entries in place, so the caller's list changes too. An entry goes when its URL was
     * already seen, or when a history record exists and its stored file is present. After each
     * removal i is decremented so the element that shifts into slot i is checked: for [A, B, A],
     * the second A is removed at i=2 and the loop ends with two items.
     */
    private List<AdElementOffline> getUnRepeatAdList(List<AdElementOffline> adList, AdDownloadDao mDownloadDao) {

        if (adList == null || adList.size() == 0) {
            return adList;
        }

        Set<String> filterSet = new HashSet<String>();

        for (int i = 0; i < adList.size(); i++) {
            AdElementOffline ad = adList.get(i);
            if (filterSet.contains(ad.mediaFileUrl)) {
                ARKDebugManager.showArkErrorInfo("this url has repeat " + ad.getShortPath() + "##"
                        + ad.mediaFileUrl);
                adList.remove(ad);
                i--;
            } else {
                filterSet.add(ad.mediaFileUrl);

                // Only the first occurrence of a URL is checked against history.
                DownloadHistory history = mDownloadDao.getHistoryByShortUrl(ad.getShortPath());

                if (history != null && FileUtils.fileExists(history.getStoredPath())) {
                    ARKDebugManager.showArkErrorInfo("this url has downloaded " + ad.getShortPath() + "##"
                            + ad.mediaFileUrl);

                    adList.remove(ad);
                    i--;
                }
            }
        }

        return adList;

    }

    /**
     * Worker for one run. Its fields carry the progress of the current file between run(),
     * downloadFile() and recordDownloadInfo().
     */
    public static class DownloadThread extends Thread {

        /**
         * Bytes present across all files, including resumed offsets; compared with the wrapper's
         * total to decide that the run is finished.
         */
        private long totalComplageSize = 0;

        /**
         * Bytes of the current file; starts at the resume offset and grows with each write.
         */
        private long compeleteSize = 0;

        private long startPos = 0;

        private IAdDownloadInformer mInformer;

        private List<AdElementOffline> mAdList;

        private AdDownloadDao mDownloadDao;

        /**
         * Whether the DAO already holds a record for the current file, which decides between
         * updating and inserting.
         */
        private boolean hasDownloadBefore = false;

        private AdElementOffline curAdItem;

        private AdInfoWrapper mAdInfoWrapper;

        private DownloadInfo mDownloadInfoItem;

        /**
         * Reset at the start of each file, so the reported cost is the time taken to open that
         * file's stream.
         */
        private long startTs = 0;

        public DownloadThread(OfflineAdMatrialDownloader owner, List adList, IAdDownloadInformer informer,
                AdInfoWrapper wrapper, AdDownloadDao downloadDao) {

            super();
            this.owner = owner;

            // Supplies a no-op informer so progress calls need no null check.
            mInformer = informer == null ? new IAdDownloadInformer() {

                @Override
                public void downloadProcess(long curSize, long totalSize, long costTs) {
                }

            } : informer;

            mAdInfoWrapper = wrapper;

            mDownloadDao = downloadDao;

            mAdList = adList;

            startTs = new Date().getTime();
        }

        final OfflineAdMatrialDownloader owner;

        /**
         * Files of size zero are skipped. A pause or error stops the loop before the next file,
         * and CUR_STATE then ends as DOWNLOAD_INIT, which lets download() start again.
         */
        @Override
        public void run() {
            super.run();

            if (mAdList != null && mAdList.size() != 0) {

                for (AdElementOffline ad : mAdList) {
                    try {
                        if (ad.adSize <= 0) {
                            continue;
                        }

                        if (OfflineAdMatrialDownloader.CUR_STATE == OfflineAdMatrialDownloader.DOWNLOAD_PAUSE) {
                            break;
                        }

                        curAdItem = ad;

                        mDownloadInfoItem = mDownloadDao.getInfo(ad.getShortPath());

                        // Resume case: reuse the recorded path and continue from the recorded
                        // completed size.
                        if (mDownloadInfoItem != null && FileUtils.fileExists(mDownloadInfoItem.getLocalPath())) {
                            ad.localPath = mDownloadInfoItem.getLocalPath();
                            hasDownloadBefore = true;
                            startPos = mDownloadInfoItem.getCompeleteSize();

                        } else {
                            // Fresh case: a new record with 0 bytes completed, inserted on the
                            // first save, and a file preallocated to the full size.
                            ad.localPath = CommonAdDataService.getStorePath(owner.mContext) + ad.getShortPath();
                            mDownloadInfoItem = new DownloadInfo(ad.uniqueId, 0, ad.adSize, ad.adSize, ad.mediaFileUrl,
                                    ad.getShortPath(), ad.localPath);
                            hasDownloadBefore = false;
                            startPos = 0;
                            if (!FileUtils.fileExists(ad.localPath)) {
                                createTempFile(ad);
                            }
                        }

                        compeleteSize = startPos;

                        // Resumed bytes count toward the total before streaming starts, so
                        // progress covers earlier runs.
                        totalComplageSize += compeleteSize;

                        downloadFile(ad);

                    } catch (IOException e) {
                        // Saves whatever progress the current file had before the failure.
                        recordDownloadInfo();
                        CUR_STATE = OfflineAdMatrialDownloader.DOWNLOAD_PAUSE;
                        e.printStackTrace();
                    }
                }
                CUR_STATE = OfflineAdMatrialDownloader.DOWNLOAD_INIT;
            } else {
                CUR_STATE = OfflineAdMatrialDownloader.DOWNLOAD_INIT;
            }
        }

        public void pauseDownload() {
            CUR_STATE = OfflineAdMatrialDownloader.DOWNLOAD_PAUSE;
        }

        /**
         * The first save inserts the record built in run() and then marks it as existing; later
         * saves update the completed size by short path.
         */
        private void recordDownloadInfo() {
            ARKDebugManager.showArkErrorInfo("downloading hasDownloadBefore " + hasDownloadBefore);
            if (hasDownloadBefore) {
                if (curAdItem != null) {

                    ARKDebugManager.showArkErrorInfo("downloading:update " +compeleteSize);
                    mDownloadDao.updataInfo(compeleteSize, curAdItem.getShortPath());
                }
            } else {

                ARKDebugManager.showArkErrorInfo("downloading:insert at " + compeleteSize);
                mDownloadInfoItem.setCompeleteSize(compeleteSize);
                mDownloadDao.saveInfo(mDownloadInfoItem);
                hasDownloadBefore = true;
            }
        }

        /**
         * Streams one file into place. When resuming, it asks for "bytes=startPos-adSize" (for
         * example, "bytes=40960-100000") and seeks the file to startPos so new bytes follow the
         * old ones. Mode "rwd" writes file content through to storage on each write.
         */
        private void downloadFile(AdElementOffline ad) {

            HttpURLConnection conn = null;

            RandomAccessFile raf = null;

            InputStream is = null;

            startTs = System.currentTimeMillis();

            if (ad != null && !TextUtils.isEmpty(ad.localPath)) {
                try {
                    URL url = new URL(ad.realPath);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setRequestMethod("GET");

                    if (startPos > 0) {
                        conn.setRequestProperty("Range", "bytes=" + startPos + "-" + ad.adSize);
                        ARKDebugManager.showArkErrorInfo("downloading:has down before so begin from " + startPos);
                    }

                    raf = new RandomAccessFile(ad.localPath, "rwd");

                    raf.seek(startPos);

                    is = conn.getInputStream();

                    byte[] buffer = new byte[DOWNLOAD_BUFFER];
                    int len = -1;

                    // Computed once before the loop, so every progress report for this file
                    // carries the same cost.
                    long costTs = new Date().getTime() - startTs;

                    while ((len = is.read(buffer)) != -1) {

                        raf.write(buffer, 0, len);

                        compeleteSize += len;

                        totalComplageSize += len;

                        mInformer.downloadProcess(totalComplageSize, mAdInfoWrapper.totalSize, costTs);

                        ARKDebugManager.log("process", "cur size:" + compeleteSize + ""
                                + ",,,,total:" + totalComplageSize + ",,,,in fact :"
                                + mAdInfoWrapper.totalSize);

                        // Checked after each buffer; the offset is saved before returning so the
                        // next run resumes exactly here.
                        if (OfflineAdMatrialDownloader.CUR_STATE == OfflineAdMatrialDownloader.DOWNLOAD_PAUSE) {
                            // 记录下来断点等信息

                            recordDownloadInfo();

                            return;
                        }

                        if (compeleteSize % DOWNLOAD_WRITEDB_BUFFER == 0) {
                            recordDownloadInfo();

                        }
                    }

                    // A finished file gets the ".vad" suffix and a "preroll" history record, and
                    // its in-progress record is deleted, which keeps it out of both the resume
                    // list and getUnRepeatAdList.
                    if (compeleteSize >= ad.adSize) {

                        ARKDebugManager.showArkErrorInfo(ad.toString() + " already download complated!");

                        FileUtils.fileMove(ad.localPath, ad.localPath + ".vad");
                        ad.localPath = ad.localPath + ".vad";

                        mDownloadDao.recordHistory(buildDownloadHistoryBean(ad));
                        mDownloadDao.delete(ad.getShortPath());

                    }

                    // 任务列表已完毕
                    if (totalComplageSize >= mAdInfoWrapper.totalSize) {
                        // Runs when the summed bytes across all files reach the wrapper's total,
                        // which may happen on any file.
                        onFinished(ad);
                    }

                } catch (Exception e) {
                    // Any failure, including a broken stream, saves progress and sets pause, so
                    // run() stops before the next file.
                    recordDownloadInfo();
                    CUR_STATE = OfflineAdMatrialDownloader.DOWNLOAD_PAUSE;
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }

                        assert raf != null;

                        conn.disconnect();
                        raf.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {

                // With no local path nothing is fetched; the caller still gets a progress report
                // with the current totals.
                mInformer.downloadProcess(totalComplageSize, mAdInfoWrapper.totalSize, System.currentTimeMillis()
                        - startTs);

                ARKDebugManager.showArkErrorInfo("居然本地为空了，好奇怪哦！");
            }
        }

        /**
         * Clears the thread's list and the owner's context once every file is counted as complete.
         */
        private void onFinished(AdElementOffline ad) {
            CUR_STATE = DOWNLOAD_COMPLATED;
            mAdList = null;
            owner.mContext = null;

            ARKDebugManager.showArkErrorInfo("already download complated!");
        }

        /**
         * Ids that are missing or not numeric become 0 through parseInt below.
         */
        private DownloadHistory buildDownloadHistoryBean(AdElementOffline ad) {
            return new DownloadHistory(ad.mediaFileUrl, ad.adSize, parseInt(ad.adId), parseInt(ad.oid),
                    parseInt(ad.oiid), new Date(), "preroll", ad.localPath, ad.getShortPath());
        }

        /**
         * Returns 0 for empty or non-numeric input instead of throwing.
         */
        private int parseInt(String str) {
            int val = 0;
            if (!TextUtils.isEmpty(str)) {
                try {
                    val = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                }
            }
            return val;
        }

        /**
         * Deletes any existing file and preallocates a new one to adSize, so later writes at any
         * offset land inside it. It then starts an external chmod 644 on the path and does not
         * wait for it.
         */
        private void createTempFile(AdElementOffline ad) throws IOException {

            if (ad != null) {
                ARKDebugManager.showArkErrorInfo(ad.toString());
                File tempFile = new File(ad.localPath);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                RandomAccessFile raf = new RandomAccessFile(tempFile, "rwd");
                raf.setLength(ad.adSize);
                raf.close();
                String[] commondArray = {"chmod", "644", tempFile.getAbsolutePath()};
                ProcessBuilder builder = new ProcessBuilder(commondArray);
                builder.start();
            }
        }
    }
}
