// Stand-in for the lecloud download SDK's download manager: the download list (kept in a file), its observers.
package com.lecloud.sdk.download.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class LeDownloadManager {
    private final File backupFile;
    final Context context;
    final List<LeDownloadInfo> infos = new CopyOnWriteArrayList<LeDownloadInfo>();
    private final List<LeDownloadObserver> observers = new CopyOnWriteArrayList<LeDownloadObserver>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    LeDownloadManager(Context context) {
        this.context = context;
        backupFile = new File(context.getFilesDir(), "le_download_infos");
        if (backupFile.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(backupFile))) {
                for (Object item : (List<?>) in.readObject()) {
                    LeDownloadInfo info = (LeDownloadInfo) item;
                    // Nothing runs after a restart: unfinished downloads wait to be resumed.
                    if (info.getDownloadState() == LeDownloadInfo.STATE_WAIT
                            || info.getDownloadState() == LeDownloadInfo.STATE_DOWNLOADING) {
                        info.setDownloadState(LeDownloadInfo.STATE_STOP);
                    }
                    infos.add(info);
                }
            } catch (Exception e) {
                backupFile.delete();
            }
        }
    }

    public void registerDownloadObserver(LeDownloadObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterDownloadObserver(LeDownloadObserver observer) {
        observers.remove(observer);
    }

    public List<LeDownloadInfo> getDownloadInfoList() {
        return infos;
    }

    public synchronized void backup() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(backupFile))) {
            out.writeObject(new java.util.ArrayList<LeDownloadInfo>(infos));
        } catch (Exception e) {
            backupFile.delete();
        }
    }

    /** Event kinds of {@link #notify(int, LeDownloadInfo, Object)}. */
    static final int INIT = 0, START = 1, STOP = 2, PROGRESS = 3, WAIT = 4, CANCEL = 5, SUCCESS = 6, FAILED = 7,
            RATES = 8;

    /** Tells every observer on the main thread; the latch opens once they all were told. */
    CountDownLatch notify(final int kind, final LeDownloadInfo info, final Object arg) {
        final CountDownLatch told = new CountDownLatch(1);
        mainHandler.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                for (LeDownloadObserver observer : observers) {
                    switch (kind) {
                        case INIT: observer.onDownloadInit(info, (String) arg); break;
                        case START: observer.onDownloadStart(info); break;
                        case STOP: observer.onDownloadStop(info); break;
                        case PROGRESS: observer.onDownloadProgress(info); break;
                        case WAIT: observer.onDownloadWait(info); break;
                        case CANCEL: observer.onDownloadCancel(info); break;
                        case SUCCESS: observer.onDownloadSuccess(info); break;
                        case FAILED: observer.onDownloadFailed(info, (String) arg); break;
                        default: observer.onGetVideoInfoRate(info, (List<String>) arg); break;
                    }
                }
                told.countDown();
            }
        });
        return told;
    }
}
