/*
 * Forwards download events from the LeCloud download SDK to the offline fragment. On start,
 * progress, stop, success and failure, it converts the SDK's LeDownloadInfo with
 * owner.toOfflineInfo and passes the result to owner.refreshItem. Wait, init and video-rate events
 * are ignored.
 */
package com.letv.autoapk.ui.offline;

import android.util.Log;

import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;
import com.letv.autoapk.download.LeOfflineInfo;

import java.util.List;

class OfflineDownloadObserver implements LeDownloadObserver {
    OfflineDownloadObserver(OfflineFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Every forwarded event is converted and applied through this fragment.
     */
    private final OfflineFragment owner;

    @Override
    public void onGetVideoInfoRate(LeDownloadInfo info, List<String> videoInfoRates) {}

    @Override
    public void onDownloadWait(LeDownloadInfo info) {}

    @Override
    public void onDownloadSuccess(LeDownloadInfo info) {
        LeOfflineInfo download = owner.toOfflineInfo(info);
        owner.refreshItem(download);
    }

    @Override
    public void onDownloadStop(LeDownloadInfo info) {
        Log.e("gsgs", "onDownloadStop ");
        LeOfflineInfo download = owner.toOfflineInfo(info);
        owner.refreshItem(download);
    }

    @Override
    public void onDownloadStart(LeDownloadInfo info) {
        Log.e("gsgs", "onDownloadStart ");
        LeOfflineInfo download = owner.toOfflineInfo(info);
        owner.refreshItem(download);
    }

    @Override
    public void onDownloadProgress(LeDownloadInfo info) {
        LeOfflineInfo download = owner.toOfflineInfo(info);
        owner.refreshItem(download);
    }

    @Override
    public void onDownloadInit(LeDownloadInfo info, String s) {}

    @Override
    public void onDownloadFailed(LeDownloadInfo info, String s) {
        LeOfflineInfo download = owner.toOfflineInfo(info);
        owner.refreshItem(download);
    }

    @Override
    public void onDownloadCancel(LeDownloadInfo info) {
        // A cancel does not refresh any row; only a log line is written.
        Log.i("OfflineFragment", "cancel ");
    }
}
