/*
 * Zips the given files or directories into the service's cache directory, then sends the archive
 * through the inherited upload method and returns the server's reply. If an UploadException is
 * thrown, the listener, when one is set, gets error code 5 and the method returns null.
 */
package com.lecloud.uploadservice;

import com.lecloud.uploadservice.util.StringUtils;
import com.lecloud.uploadservice.util.ZipCompressor;
import com.lecloud.uploadservice.exception.UploadException;

import java.util.Map;

public class ZipUploadTask extends UploadRequest {

    public ZipUploadTask(String serverUrl) {
        super(null, serverUrl);
    }

    public ZipUploadTask(String serverUrl, String id) {
        super(serverUrl, id);
    }

    /**
     * 打包上传
     *
     * @param filePaths 源文件或目录
     * @param params 自定义参数，可以存储任意的键值对数据，服务器端可以获取该参数，当前用不到的可以给null
     * @param fileName 指定上传的文件名，不用带zip的扩展名，如果为null，默认指定上传的文件名为uploadId
     *
     * @return 返回服务器响应结果json string, 如果无返回结果或失败, 则返回null
     */
    public String zipAndUpload(String[] filePaths, Map<String, String> params, String fileName) {
        String response = null;
        String zipName = null;
        try {
            // For example, a fileName of "report" gives "report.zip", and an empty one gives the
            // upload id plus ".zip".
            if (StringUtils.isEmpty(fileName)) {
                zipName = uploadInfo.getId() + ".zip";
            } else {
                zipName = fileName + ".zip";
            }
            final ZipCompressor zipCompressor = new ZipCompressor(UploadService.getZipDir(), zipName);
            // The archive is written to the directory set by UploadService.init, and 11 * 1024 *
            // 1024 = 11,534,336 is passed as compress's second argument.
            response = super.upload(zipCompressor.compress(filePaths, 11 * 1024 * 1024), zipName, params);
        } catch (UploadException exc) {
            if (listener != null) {
                listener.onError(uploadInfo.getId(), 5, "压缩文件或目录时出错");
            }
        }
        return response;
    }

}
