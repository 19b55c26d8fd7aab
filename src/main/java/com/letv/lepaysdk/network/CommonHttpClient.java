/*
 * Sends one form-encoded POST per call and returns the whole reply body as text. post writes the
 * body, checks the status, then reads the reply into memory. Any status other than 200 becomes an
 * HttpStatusException carrying the code, so callers can tell a server refusal from a broken
 * connection, which surfaces as a plain IOException.
 */
package com.letv.lepaysdk.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP client of the payment server: form POST, body as text.
 */
public class CommonHttpClient {

    public static class HttpStatusException extends IOException {
        /**
         * The status the server answered with; for a 503, getMessage reads "HTTP 503".
         */
        private final int statusCode;

        public HttpStatusException(int statusCode) {
            super("HTTP " + statusCode);
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    public static String post(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        OutputStream out = conn.getOutputStream();
        // A null body is sent as an empty one rather than failing.
        out.write((body == null ? "" : body).getBytes("UTF-8"));
        out.close();
        int status = conn.getResponseCode();
        // Only 200 counts as success, so even 201 or 204 throw.
        if (status != HttpURLConnection.HTTP_OK) {
            throw new HttpStatusException(status);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        // Reading stops when read returns 0 or -1, and the body is decoded as UTF-8 whatever
        // charset the server declares.
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }
}
