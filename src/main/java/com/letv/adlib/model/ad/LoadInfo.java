/*
 * Holds the progress of one material download. Every field is fixed at construction except
 * fileSize, which is public and can be assigned directly.
 */
package com.letv.adlib.model.ad;

/**
 * State of a material download: size, bytes done, URL, final path and temp path.
 */
public class LoadInfo {
    public long fileSize;
    private long complete;
    private String urlstring;
    private String localStorePath;
    private String tempPath;

    /**
     * complete has no getter, so its value can only be read inside this class.
     */
    public LoadInfo(long fileSize, long complete, String urlstring, String localStorePath, String tempPath) {
        this.fileSize = fileSize;
        this.complete = complete;
        this.urlstring = urlstring;
        this.localStorePath = localStorePath;
        this.tempPath = tempPath;
    }

    public String getUrlstring() {
        return urlstring;
    }

    public String getLocalStorePath() {
        return localStorePath;
    }

    public String getTempPath() {
        return tempPath;
    }
}
