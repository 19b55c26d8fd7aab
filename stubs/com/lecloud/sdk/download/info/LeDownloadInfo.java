// Stand-in for the lecloud download SDK's LeDownloadInfo: one queued video download (ids, rate, state, sizes, file).
package com.lecloud.sdk.download.info;

import java.io.Serializable;

public class LeDownloadInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** States: waiting, downloading, stopped (paused), finished, failed. */
    public static final int STATE_WAIT = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_STOP = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_FAILED = 4;

    private String uu;
    private String vu;
    private String userKey;
    private String checkCode;
    private String payerName;
    private String p;
    private String rateText;
    private String fileName;
    private String fileSavePath;
    private long fileLength;
    private long progress;
    private int downloadState;

    public String getUu() {
        return uu;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public String getVu() {
        return vu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    /** The vtype to fetch; the video's default when empty or not offered. */
    public String getRateText() {
        return rateText;
    }

    public void setRateText(String rateText) {
        this.rateText = rateText;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
