/*
 * Listens for download events but acts only when the rate list for a video arrives. It picks one
 * rate name from that list and shows it through the held DownloadCenter. Every other callback is
 * empty.
 */
package com.letv.autoapk.ui.player;

import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;
import com.letv.autoapk.download.DownloadCenter;

import java.util.List;

final class DownloadRateObserver implements LeDownloadObserver {
    /**
     * Receives the chosen rate text through setDownloadRateText each time a rate list arrives.
     */
    final DownloadCenter downloadItemView;

    DownloadRateObserver(DownloadCenter downloadItemView) {
        this.downloadItemView = downloadItemView;
    }

    @Override
    public void onDownloadInit(LeDownloadInfo info, String message) {
    }

    @Override
    public void onDownloadStop(LeDownloadInfo info) {
    }

    @Override
    public void onDownloadStart(LeDownloadInfo info) {
    }

    @Override
    public void onDownloadProgress(LeDownloadInfo info) {
    }

    @Override
    public void onDownloadWait(LeDownloadInfo info) {
    }

    @Override
    public void onDownloadCancel(LeDownloadInfo info) {
    }

    @Override
    public void onDownloadSuccess(LeDownloadInfo info) {
    }

    @Override
    public void onDownloadFailed(LeDownloadInfo info, String message) {
    }

    @Override
    public void onGetVideoInfoRate(LeDownloadInfo info, List<String> rates) {
        // Stays empty when rates is null or has no entries, so the view gets "" rather than null.
        String rate = "";
        // Takes the third entry, else the second, else the first. [a, b] gives b; [a, b, c, d]
        // gives c.
        if(rates != null && rates.size() > 2) {
            rate = rates.get(2);
        } else if(rates != null && rates.size() > 1) {
            rate = rates.get(1);
        } else if(rates != null && rates.size() > 0) {
            rate = rates.get(0);
        }
        this.downloadItemView.setDownloadRateText(rate);
    }
}
