/*
 * Reacts to network-change broadcasts. Off Wi-Fi, it stops all downloads, backs up the download
 * list and shows a toast if any download was active. On Wi-Fi, it stores notonlywifi as false. In
 * both cases each registered listener is then told whether the network is Wi-Fi.
 */
package com.letv.autoapk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.letv.autoapk.R;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.download.DownloadCenter;
import com.letv.autoapk.utils.ConnectionUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkReceiver extends BroadcastReceiver {

    public DownloadCenter downloadCenter;

    public List<NetworkListener> listeners = new ArrayList<NetworkListener>();

    @Override
    public void onReceive(Context context, Intent intent) {
        downloadCenter = DownloadCenter.getInstance(context);
        downloadCenter.allowShowMsg(false);
        // The flag is reset on each broadcast so the toast reflects only this change.
        downloading = false;

        boolean isWIFI = false;
        String netType;
        netType = ConnectionUtils.getNetworkType(context);
        if (!"wifi".equals(netType)) {

            List<LeDownloadInfo> downloadInfoList = downloadCenter.getDownloadInfoList();
            if (downloadInfoList != null) {
                for (LeDownloadInfo tempDownloadInfo : downloadInfoList) {
                    // Only states 0 and 1 count as active for the toast. Stopping and backup run
                    // once per entry whatever its state, so any non-empty list stops everything.
                    if (tempDownloadInfo.getDownloadState() == 1 || tempDownloadInfo
                        .getDownloadState() == 0) {
                        downloading = true;
                    }
                    downloadCenter.stopAllDownload();
                    downloadCenter.backupDownloadInfoList();
                }
            }
            if (downloading) {
                Toast.makeText(context, R.string.download_suspend,
                    Toast.LENGTH_SHORT).show();
            }
        } else if ("wifi".equals(netType)) {
            isWIFI = true;
            MyApplication.getInstance().putBoolean("notonlywifi", false);
        }

        for (NetworkListener item : listeners) {
            // A failing listener is logged and skipped, so the remaining listeners are still
            // notified.
            try {
                item.onNetworkChanged(isWIFI);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean downloading;
}
