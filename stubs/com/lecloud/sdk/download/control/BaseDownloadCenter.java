// Stand-in for the lecloud download SDK's BaseDownloadCenter: queues downloads one at a time, asks the
// subclass's worker for the play info, then fetches the chosen rate's file over HTTP with progress events.
package com.lecloud.sdk.download.control;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lecloud.sdk.api.md.IMediaDataListener;
import com.lecloud.sdk.api.md.entity.vod.VideoHolder;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class BaseDownloadCenter {
    /**
     * One thread shared by every instance runs all transfers, so files download strictly one after
     * another.
     */
    private static final ExecutorService transfers = Executors.newSingleThreadExecutor();

    protected Context mContext;
    protected LeDownloadManager mDownloadMgr;
    private boolean showMsg = true;

    public void allowShowMsg(boolean show) {
        showMsg = show;
    }

    public void registerDownloadObserver(LeDownloadObserver observer) {
        mDownloadMgr.registerDownloadObserver(observer);
    }

    public void unregisterDownloadObserver(LeDownloadObserver observer) {
        mDownloadMgr.unregisterDownloadObserver(observer);
    }

    public List<LeDownloadInfo> getDownloadInfoList() {
        return mDownloadMgr.getDownloadInfoList();
    }

    /** Queues a download; false when the video (same vu and asked rate) is already in the list. */
    public synchronized boolean downloadVideo(LeDownloadInfo info) {
        for (LeDownloadInfo item : getDownloadInfoList()) {
            if (item.getVu() != null && item.getVu().equals(info.getVu())
                    && String.valueOf(item.getRateText()).equals(String.valueOf(info.getRateText()))) {
                return false;
            }
        }
        info.setDownloadState(LeDownloadInfo.STATE_WAIT);
        mDownloadMgr.infos.add(info);
        mDownloadMgr.notify(LeDownloadManager.WAIT, info, null);
        startNext();
        return true;
    }

    /** Pauses a waiting or running download. */
    public synchronized void stopDownload(LeDownloadInfo info) {
        if (info.getDownloadState() == LeDownloadInfo.STATE_WAIT
                || info.getDownloadState() == LeDownloadInfo.STATE_DOWNLOADING) {
            info.setDownloadState(LeDownloadInfo.STATE_STOP);
            mDownloadMgr.notify(LeDownloadManager.STOP, info, null);
            startNext();
        }
    }

    /** Queues a paused or failed download again; it goes on from the bytes it has when the server allows. */
    public synchronized void resumeDownload(LeDownloadInfo info) {
        if (info.getDownloadState() == LeDownloadInfo.STATE_STOP
                || info.getDownloadState() == LeDownloadInfo.STATE_FAILED) {
            info.setDownloadState(LeDownloadInfo.STATE_WAIT);
            mDownloadMgr.notify(LeDownloadManager.WAIT, info, null);
            startNext();
        }
    }

    public synchronized void stopAllDownload() {
        for (LeDownloadInfo info : getDownloadInfoList()) {
            if (info.getDownloadState() == LeDownloadInfo.STATE_WAIT
                    || info.getDownloadState() == LeDownloadInfo.STATE_DOWNLOADING) {
                info.setDownloadState(LeDownloadInfo.STATE_STOP);
                mDownloadMgr.notify(LeDownloadManager.STOP, info, null);
            }
        }
    }

    /** Saves the download list, read back when the manager is next created. */
    public void backupDownloadInfoList() {
        mDownloadMgr.backup();
    }

    /** Starts the first waiting download when none is running. */
    private synchronized void startNext() {
        for (LeDownloadInfo info : getDownloadInfoList()) {
            if (info.getDownloadState() == LeDownloadInfo.STATE_DOWNLOADING) {
                return;
            }
        }
        for (LeDownloadInfo info : getDownloadInfoList()) {
            if (info.getDownloadState() == LeDownloadInfo.STATE_WAIT) {
                info.setDownloadState(LeDownloadInfo.STATE_DOWNLOADING);
                mDownloadMgr.notify(LeDownloadManager.START, info, null);
                dispatchWorker(info);
                return;
            }
        }
    }

    /** Fetches the play info of the download; a subclass sends it to a {@link BaseDownloadCallback}. */
    protected void dispatchWorker(LeDownloadInfo info) {
        mDownloadMgr.notify(LeDownloadManager.INIT, info, info.getVu());
    }

    private synchronized void finish(LeDownloadInfo info, boolean success, String message) {
        if (info.getDownloadState() != LeDownloadInfo.STATE_DOWNLOADING) {
            return;
        }
        info.setDownloadState(success ? LeDownloadInfo.STATE_SUCCESS : LeDownloadInfo.STATE_FAILED);
        mDownloadMgr.notify(success ? LeDownloadManager.SUCCESS : LeDownloadManager.FAILED, info, message);
        backupDownloadInfoList();
        if (showMsg) {
            final String text = info.getFileName() + (success ? "" : ": " + message);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
        startNext();
    }

    /** Writes the file of url to the download's path, telling progress, until done or paused. */
    private void transfer(LeDownloadInfo info, String rate, String url) {
        try {
            File dir = new File(mContext.getFilesDir(), "download");
            dir.mkdirs();
            // The folder and name are fixed here, under the app's private files, and replace any
            // save path the download had.
            File file = new File(dir, info.getVu() + "_" + rate + ".mp4");
            info.setFileSavePath(file.getAbsolutePath());
            long done = file.exists() ? file.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (done > 0) {
                // A partial file asks the server for the rest; a 200 answer instead resets done to
                // zero and overwrites the file.
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                finish(info, false, "HTTP " + code);
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            done = append ? done : 0;
            info.setFileLength(done + connection.getContentLength());
            info.setProgress(done);
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[512];
                long told = -1;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (info.getDownloadState() != LeDownloadInfo.STATE_DOWNLOADING) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    info.setProgress(done);
                    // at most one progress event per percent, each seen by the observers before going on
                    if (done * 100 / Math.max(1, info.getFileLength()) != told) {
                        told = done * 100 / Math.max(1, info.getFileLength());
                        // Waits at most a second for the observers of each percent step, then
                        // keeps writing.
                        mDownloadMgr.notify(LeDownloadManager.PROGRESS, info, null).await(1, TimeUnit.SECONDS);
                    }
                }
            }
            info.setFileLength(done);
            finish(info, true, null);
        } catch (Exception e) {
            finish(info, false, String.valueOf(e));
        }
    }

    /** Takes the play info of one download (event 6000) and starts fetching the file. */
    public class BaseDownloadCallback implements IMediaDataListener {
        private final LeDownloadInfo info;

        public BaseDownloadCallback(LeDownloadInfo info) {
            this.info = info;
        }

        @Override
        public void onMediaDataEvent(int event, Bundle bundle) {
            if (event != 6000) {
                return;
            }
            if (bundle.getInt("status_code") != 600001) {
                finish(info, false, bundle.getString("error_msg", String.valueOf(bundle.getInt("status_code"))));
                return;
            }
            VideoHolder holder = (VideoHolder) bundle.getParcelable("data");
            List<String> rates = new ArrayList<String>(holder.getVtypes().keySet());
            mDownloadMgr.notify(LeDownloadManager.RATES, info, rates);
            if (!holder.isDownload()) {
                finish(info, false, "not downloadable");
                return;
            }
            // the asked rate stays in the download (the duplicate check compares it)
            final String rate = rates.contains(info.getRateText()) ? info.getRateText() : holder.getDefaultVtype();
            final String url = holder.getUrl(rate);
            if (url == null) {
                finish(info, false, "no url");
                return;
            }
            transfers.execute(new Runnable() {
                @Override
                public void run() {
                    transfer(info, rate, url);
                }
            });
        }
    }
}
