package com.letv.adlib.managers.status.ad;

/**
 * 
 * 下载汇报接口
 *
 */
public interface IAdDownloadInformer {
    /**
     * 下载进度
     * @param currentBytes  当前下载字节数
     * @param totalBytes    总字节数
     * @param speed         速度
     */
    void downloadProcess(long currentBytes, long totalBytes, long speed);

}
