/*
 * Runs one HTTP call for a subclass. The subclass supplies the base URL, the parameters and the
 * body parser; this class joins them, sends the request and returns the parsed result.
 * executeOnPoolExecutor runs doInBackground on a pool shared by all requests, then posts the
 * result, possibly null, to the listener on the main looper. Set the request method before
 * executing. statusCode holds the last response code and is written on a pool thread.
 */
package com.lecloud.sdk.http.request;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One SDK request: builds the URL from buildUrl() and buildUrlParameter(), runs the HTTP call on a
 * shared pool (doInBackground), parses the body with parseData() and hands the result to the
 * listener on the main thread. Method 0 is GET, 1 is POST (parameters as a form body).
 */
public abstract class HttpRequest {
    /**
     * Four threads for the whole process; requests beyond that wait in the pool's queue.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    protected Context mContext;
    private OnResultListener onResultListener;
    private int requestMethod;
    private int statusCode;

    public interface OnResultListener {
        void OnRequestResult(HttpRequest request, Object result);
    }

    public HttpRequest() {
    }

    public HttpRequest(Context context, String apiName, String version) {
        mContext = context;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setOnResultListener(OnResultListener listener) {
        onResultListener = listener;
    }

    public void setRequestMethod(int method) {
        requestMethod = method;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public abstract Uri.Builder buildUrl();

    public abstract Map<String, String> buildUrlParameter();

    /**
     * Receives the response body as a String, also for error statuses. Its return value becomes
     * the listener's result.
     */
    public abstract Object parseData(Object result);

    public Map<String, String> buildHttpHeadParameter() {
        return new HashMap<String, String>();
    }

    public Map<String, String> buildHttpClientParameter() {
        return new HashMap<String, String>();
    }

    /**
     * Runs the call and returns the parsed body; null when the call fails before a body is read.
     */
    protected Object doInBackground(Object... params) {
        Uri.Builder builder = buildUrl();
        Map<String, String> parameters = buildUrlParameter();
        Uri.Builder query = new Uri.Builder();
        // Parameters with a null value are dropped; for example, {a=1, b=null} encodes to "a=1".
        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                if (entry.getValue() != null) {
                    query.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        // Null when no parameter survived, so neither a query nor a form body is added.
        String encoded = query.build().getEncodedQuery();
        // authority() encodes a port's colon: rebuild the URL from the decoded authority
        Uri uri = builder.build();
        String url = uri.getScheme() + "://" + uri.getAuthority() + (uri.getEncodedPath() == null ? "" : uri.getEncodedPath())
                + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
        if (requestMethod != 1 && encoded != null) {
            url += (url.contains("?") ? "&" : "?") + encoded;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting times out after 10 s and each read after 15 s. Either timeout throws and
            // ends in a null result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            Map<String, String> heads = buildHttpHeadParameter();
            if (heads != null) {
                for (Map.Entry<String, String> entry : heads.entrySet()) {
                    // Headers must be set before getOutputStream or getResponseCode opens the
                    // connection; after that, setRequestProperty throws.
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (requestMethod == 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                // Even with no parameters, an empty form body is still sent.
                out.write((encoded == null ? "" : encoded).getBytes("UTF-8"));
                out.close();
            }
            statusCode = connection.getResponseCode();
            // For status 400 and above the body comes from the error stream, which may be null;
            // parseData then gets "".
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            // Any exception, from a malformed URL to a timeout or a parser failure, is caught and
            // yields null. The listener therefore cannot tell a failure from a parser that
            // returned null.
            return parseData(body.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void executeOnPoolExecutor() {
        // Bound to the main looper rather than the caller's, so execution can start from any
        // thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = doInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the result is delivered, so a listener set
                        // after execution started still receives it.
                        if (onResultListener != null) {
                            onResultListener.OnRequestResult(HttpRequest.this, result);
                        }
                    }
                });
            }
        });
    }
}
