/*
 * Lets the upload service choose how connections are opened. UploadRequest calls it once per
 * upload and then configures the returned connection itself.
 */
package com.lecloud.uploadservice.delegate;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Opens the connection an upload is sent over.
 */
public interface UploadDelegate {
    HttpURLConnection openConnection(String serverUrl) throws IOException;
}
