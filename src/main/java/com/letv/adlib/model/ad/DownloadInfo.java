/*
 * A value object for one thread's segment of a material download, mirroring the columns of a
 * download_info row. startPos and endPos are byte offsets into the file. compeleteSize is the only
 * field that can change after construction, as progress is saved.
 */
package com.letv.adlib.model.ad;

/**
 * One row of download_info: a thread's byte range of a material and how much of it is written.
 */
public class DownloadInfo {
    private int threadId;
    private long startPos;
    private long endPos;
    /**
     * The bytes of this segment written so far. AdDownloadDao.updataInfo stores this value by
     * shortUrl.
     */
    private long compeleteSize;
    private String url;
    private String shortUrl;
    private String localPath;

    /**
     * This constructor leaves shortUrl and localPath null, so a row saved from such an object
     * stores NULL in those columns.
     */
    public DownloadInfo(int threadId, long startPos, long endPos, long compeleteSize, String url) {
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.compeleteSize = compeleteSize;
        this.url = url;
    }

    public DownloadInfo(int threadId, long startPos, long endPos, long compeleteSize, String url,
            String shortUrl, String localPath) {
        this(threadId, startPos, endPos, compeleteSize, url);
        this.shortUrl = shortUrl;
        this.localPath = localPath;
    }

    public int getThreadId() {
        return threadId;
    }

    public long getStartPos() {
        return startPos;
    }

    public long getEndPos() {
        return endPos;
    }

    public long getCompeleteSize() {
        return compeleteSize;
    }

    public void setCompeleteSize(long compeleteSize) {
        this.compeleteSize = compeleteSize;
    }

    public String getUrl() {
        return url;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getLocalPath() {
        return localPath;
    }
}
