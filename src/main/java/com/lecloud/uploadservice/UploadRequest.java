/*
 * Streams one file to an upload server and reports what happens to a listener. The constructor
 * fixes the id and looks up the listener that UploadService registered for it. upload() writes the
 * form fields, then the file part through writeFile, then the closing boundary, and finally reads
 * the reply. cancel() may set the volatile cancelled flag from another thread while upload() runs,
 * and writeFile checks it between buffers.
 */
package com.lecloud.uploadservice;

import com.lecloud.uploadservice.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.UUID;

/**
 * Sends one file as a multipart/form-data POST (part "file", plus the caller's params as fields)
 * to serverUrl, through UploadService.delegate. Statuses go to the listener registered for the id:
 * 17 network unavailable, 18 other error, 6 server failure.
 */
public class UploadRequest {
    /**
     * Fixed for every request; its text must not appear in a field value or in the file, since the
     * multipart body is split on it.
     */
    private static final String BOUNDARY = "----LeUploadBoundary";

    protected final UploadInfo uploadInfo;
    protected final String serverUrl;
    protected UploadListener listener;
    private volatile boolean cancelled;

    /**
     * A null id gets a random one.
     */
    public UploadRequest(String serverUrl, String id) {
        this.uploadInfo = new UploadInfo(id != null ? id : UUID.randomUUID().toString());
        this.serverUrl = serverUrl;
        // The listener is looked up only once, here. One registered under this id later is never
        // seen, and with none found every report is skipped.
        this.listener = UploadService.getListener(uploadInfo.getUploadId());
    }

    public String getId() {
        return uploadInfo.getUploadId();
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Returns the server's body when it answers 2xx, else null.
     */
    public String upload(File file, String fileName, Map<String, String> params) {
        String id = getId();
        HttpURLConnection connection = null;
        try {
            connection = UploadService.delegate.openConnection(serverUrl);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // Chunked mode sends the body as it is written instead of buffering it all, so a large
            // file need not fit in memory.
            connection.setChunkedStreamingMode(UploadService.bufferSize);
            try (OutputStream out = connection.getOutputStream()) {
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // Each param becomes a form field ahead of the file part. Values are
                        // written as raw UTF-8 text.
                        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                    }
                }
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                        + "\"\r\nContent-Type: application/zip\r\n\r\n").getBytes("UTF-8"));
                writeFile(out, file, id);
                // The closing delimiter is written even after a cancel, so the stream always ends
                // as multipart.
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            }
            // A cancelled upload skips the reply; writeFile has already called onCancelled.
            if (cancelled) {
                return null;
            }
            int code = connection.getResponseCode();
            // A non-2xx reply is read from the error stream, which may be null; read then returns
            // a null body.
            InputStream in = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            CdeServerResponse response = new CdeServerResponse(code, read(in));
            if (response.isSuccess()) {
                if (listener != null) {
                    listener.onCompleted(id);
                }
                return response.getBody();
            }
            if (listener != null) {
                // Any non-2xx status is reported as code 6.
                listener.onError(id, 6, "服务器内部错误");
            }
        } catch (ConnectException | UnknownHostException e) {
            Logger.error("upload " + id + " failed", e);
            if (listener != null) {
                listener.onError(id, 17, "网络不可用");
            }
        } catch (IOException e) {
            Logger.error("upload " + id + " failed", e);
            if (listener != null) {
                listener.onError(id, 18, "上传出错: " + e.getMessage());
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    private void writeFile(OutputStream out, File file, String id) throws IOException {
        // Clamped to at least 1 so the percentage never divides by zero. A 0-byte file gives
        // length 1, and the loop never runs.
        long length = Math.max(file.length(), 1);
        long sent = 0;
        long lastReport = 0;
        byte[] buffer = new byte[UploadService.bufferSize];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            // cancelled is checked before each read, so a cancel stops the upload after at most
            // one more buffer.
            while (!cancelled && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                sent += n;
                long now = System.currentTimeMillis();
                // Progress reports are throttled to one per progressIntervalMs. Because lastReport
                // starts at 0, the first buffer always reports. For example, 250 of 1000 bytes
                // sent gives 25. A final 100 is sent only if the last buffer falls on a report.
                if (listener != null && now - lastReport >= UploadService.progressIntervalMs) {
                    lastReport = now;
                    uploadInfo.setProgressPercent((int) (sent * 100 / length));
                    listener.onProgress(id, uploadInfo.getProgressPercent());
                }
            }
        }
        if (cancelled && listener != null) {
            listener.onCancelled(id);
        }
    }

    /**
     * Reads the whole stream as UTF-8 and closes it; a null stream gives a null body.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
