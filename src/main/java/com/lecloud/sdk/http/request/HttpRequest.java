package com.lecloud.sdk.http.request;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A request run as an AsyncTask: the background step calls the URL (GET, or POST with the
 * parameters as a form when the method is 1) and parses the body; the listener gets the parsed
 * result on the main thread (null on a failure).
 */
public abstract class HttpRequest extends AsyncTask<Object, Object, Object> {
    protected Context mContext;
    private OnResultListener onResultListener;
    private int requestMethod;
    private int statusCode;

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

    public void executeOnPoolExecutor() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public abstract Uri.Builder buildUrl();

    public abstract Map<String, String> buildUrlParameter();

    public abstract Map<String, String> buildHttpHeadParameter();

    public abstract Map<String, String> buildHttpClientParameter();

    public abstract Object parseData(Object result);

    @Override
    protected Object doInBackground(Object... params) {
        Uri.Builder builder = buildUrl();
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> e : buildUrlParameter().entrySet()) {
            if (e.getValue() != null) {
                (requestMethod == 1 ? form : builder).appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        HttpURLConnection conn = null;
        try {
            // the authority decoded, so a "host:port" given to Uri.Builder.authority works
            Uri uri = builder.build();
            String query = uri.getEncodedQuery();
            conn = (HttpURLConnection) new URL(uri.getScheme() + "://" + uri.getAuthority() + uri.getEncodedPath()
                    + (query == null ? "" : "?" + query)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            for (Map.Entry<String, String> e : buildHttpHeadParameter().entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            if (requestMethod == 1) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                String body = form.build().getEncodedQuery();
                OutputStream out = conn.getOutputStream();
                out.write((body == null ? "" : body).getBytes("UTF-8"));
                out.close();
            }
            statusCode = conn.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                return parseData(null);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return parseData(bytes.toString("UTF-8"));
        } catch (Exception e) {
            return parseData(null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (onResultListener != null) {
            onResultListener.OnRequestResult(this, result);
        }
    }

    public interface OnResultListener {
        void OnRequestResult(HttpRequest request, Object result);
    }
}
