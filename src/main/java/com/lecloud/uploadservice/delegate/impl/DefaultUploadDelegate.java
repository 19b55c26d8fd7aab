/*
 * Opens the HTTP connections that uploads use, and gives each one the shared connect and read
 * timeout from UploadService.timeoutMs.
 */
package com.lecloud.uploadservice.delegate.impl;

import com.lecloud.uploadservice.UploadService;
import com.lecloud.uploadservice.delegate.UploadDelegate;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultUploadDelegate implements UploadDelegate {
    @Override
    public HttpURLConnection openConnection(String serverUrl) throws IOException {
        // The cast only holds for http and https URLs. A malformed URL throws
        // MalformedURLException, which is an IOException.
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
        connection.setConnectTimeout(UploadService.timeoutMs);
        connection.setReadTimeout(UploadService.timeoutMs);
        return connection;
    }
}
