// Stand-in for the lecloud download SDK's LeDownloadObserver: download events, delivered on the main thread.
package com.lecloud.sdk.download.observer;

import com.lecloud.sdk.download.info.LeDownloadInfo;

import java.util.List;

public interface LeDownloadObserver {
    void onDownloadInit(LeDownloadInfo info, String message);

    void onDownloadStart(LeDownloadInfo info);

    void onDownloadStop(LeDownloadInfo info);

    void onDownloadProgress(LeDownloadInfo info);

    void onDownloadWait(LeDownloadInfo info);

    void onDownloadCancel(LeDownloadInfo info);

    void onDownloadSuccess(LeDownloadInfo info);

    void onDownloadFailed(LeDownloadInfo info, String message);

    void onGetVideoInfoRate(LeDownloadInfo info, List<String> rates);
}
