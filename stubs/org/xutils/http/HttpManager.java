// Stand-in for xUtils3's org.xutils.HttpManager (x.http(); here in org.xutils.http): blocking multipart POST over HttpURLConnection.
package org.xutils.http;

import org.xutils.common.Callback;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpManager {

    public <T> T postSync(RequestParams params, Class<T> resultType) throws Throwable {
        String boundary = "----xutils" + System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(params.uri).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Always multipart; xUtils3 sends a URL-encoded form when no part is a file and
            // multipart is not set.
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (String[] header : params.headers) {
                connection.setRequestProperty(header[0], header[1]);
            }
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            for (Object[] part : params.bodyParams) {
                out.writeBytes("--" + boundary + "\r\n");
                Object value = part[1];
                if (value instanceof File) {
                    File file = (File) value;
                    out.writeBytes("Content-Disposition: form-data; name=\"" + part[0] + "\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: "
                            + (part[2] == null ? "application/octet-stream" : part[2]) + "\r\n\r\n");
                    InputStream in = new FileInputStream(file);
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                    }
                } else {
                    out.writeBytes("Content-Disposition: form-data; name=\"" + part[0] + "\"\r\n\r\n");
                    out.write(String.valueOf(value).getBytes("UTF-8"));
                }
                out.writeBytes("\r\n");
            }
            out.writeBytes("--" + boundary + "--\r\n");
            out.flush();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Statuses of 400 and up return their body as a result; xUtils3 throws HttpException
            // instead.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                copy(in, body);
                in.close();
            }
            // Only String works; xUtils3 parses the body into resultType.
            return resultType.cast(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /** The same POST off the main thread; the callback hears the body (or the failure) on the main thread. */
    @SuppressWarnings("unchecked")
    public <T> void post(final RequestParams params, final Callback.CommonCallback<T> callback) {
        // Returns no Cancelable, unlike xUtils3's post, so onCancelled never runs.
        x.task().run(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = postSync(params, String.class);
                    x.task().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess((T) body);
                            callback.onFinished();
                        }
                    });
                } catch (final Throwable ex) {
                    x.task().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(ex, false);
                            callback.onFinished();
                        }
                    });
                }
            }
        });
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
