/*
 * Runs process-wide downloads on the LeCloud download base class and fetches the video data each
 * download needs through SaasMediaData. One shared instance also holds the rate text that later
 * downloads ask for.
 */
package com.letv.autoapk.download;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.IVodMediaData;
import com.lecloud.sdk.download.control.BaseDownloadCenter;
import com.lecloud.sdk.download.control.LeDownloadService;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.player.SaasMediaData;

public class DownloadCenter extends BaseDownloadCenter {
    private static DownloadCenter sInstance;
    private String downloadRateText;

    private DownloadCenter(Context context) {
        mContext = context;
        mDownloadMgr = LeDownloadService.getDownloadManager(mContext);
        allowShowMsg(true);
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance. The Context from
     * the first call is kept, and contexts passed later are ignored.
     */
    public static synchronized DownloadCenter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadCenter(context);
        }
        return sInstance;
    }

    /** The rate later downloads ask for, as DownloadRateObserver picks it from a download's rate list. */
    public void setDownloadRateText(String rateText) {
        downloadRateText = rateText;
    }

    public String getDownloadRateText() {
        return downloadRateText;
    }

    @Override
    protected void dispatchWorker(LeDownloadInfo info) {
        super.dispatchWorker(info);
        // After the base class dispatches, the download's identifiers plus the signed-in user's id
        // and token are packed into a Bundle. customerId and pu are fixed at "0". A VOD request is
        // then made, and its result goes to a BaseDownloadCallback bound to this download.
        Bundle params = new Bundle();
        params.putString("uuid", info.getUu());
        params.putString("vuid", info.getVu());
        params.putString("userkey", info.getUserKey());
        params.putString("checkCode", info.getCheckCode());
        params.putString("checkCode", info.getCheckCode());
        params.putString("payname", info.getPayerName());
        params.putString("saasuserid", NetUtils.getUserId(mContext));
        params.putString("saasutoken", NetUtils.getUserToken(mContext));
        params.putString("businessline", info.getP());
        params.putString("customerId", "0");
        params.putString("pu", "0");
        IVodMediaData mediaData = new SaasMediaData(mContext);
        mediaData.setMediaDataParams(params);
        mediaData.setMediaDataListener(new BaseDownloadCallback(info));
        mediaData.requestVod();
    }
}
