/*
 * Shared HTTP client over one Volley RequestQueue that runs four network threads and a 50 MB disk
 * cache under the app cache directory. Asynchronous calls build an HttpRequest2 whose listeners
 * are StringResponseAdapter and StringErrorAdapter, which turn Volley results into HttpCallback
 * calls. Blocking calls pass a SyncFuture as both listeners, mark the request sync and wait on the
 * future. RequestParams2 supplies a query string that is appended only for GET (method 0), plus
 * the params and header maps that go onto the request.
 */
package com.letv.autoapk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ResponseDelivery;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;
import com.letv.autoapk.logging.ErrorLogger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class HttpEngine {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static HttpEngine instance;
    /**
     * Kept from the first getInstance call and set as the tag of every request this engine adds.
     */
    private Context context;
    /**
     * Static, but it is assigned only in the constructor, so the single instance owns the only
     * queue.
     */
    private static RequestQueue requestQueue;
    private String logTag = "HttpEngine";

    private HttpEngine(Context context) {
        this.context = context;
        // Volley.newRequestQueue(context, 50 MB), with answers to blocking calls handed over on Volley's
        // own thread: delivered on the main thread, they never arrive while that thread waits.
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley"),
                50 * 1024 * 1024), new BasicNetwork(new HurlStack()), 4, new Delivery());
        // Volley starts its cache and network dispatcher threads here, and requests added before
        // that point would not run.
        requestQueue.start();
    }

    public static HttpEngine getInstance(Context context) {
        // Later calls ignore their context argument, so the first caller's context is the one
        // kept.
        if (instance == null) {
            instance = new HttpEngine(context);
        }
        return instance;
    }

    /**
     * 得到缓存的String请求结果
     *
     * @param url
     * @return 成功返回`String`否则`null`
     */
    public String getCachedString(String url) {
        String body = null;
        try {
            Cache diskCache = requestQueue.getCache();
            if (diskCache != null) {
                Cache.Entry cacheEntry = diskCache.get(Request.Method.GET + ":" + url);
                if (cacheEntry != null) {
                    // The body is decoded as UTF-8 whatever charset the server sent. The method
                    // returns null when there is no cache or no entry.
                    body = new String(cacheEntry.data, "UTF-8");
                }
            }
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.reportException(e);
        }
        return body;
    }

    /**
     * 添加请求到请求队列
     *
     * @param request
     */
    public void addRequest(Request<?> request) {
        if (request != null) {
            // Every request added here gets the same tag.
            request.setTag(context);
            requestQueue.add(request);
        }
    }

    /**
     * call built-in request in sync method
     *
     * @param method
     * @param url
     * @param requestParams2
     * @param retryPolicy
     * @return HttpResponse
     */
    public HttpResponse<String> requestSync(int method, String url,
                                            RequestParams2 requestParams2, RetryPolicy retryPolicy) {
        HttpResponse<String> response = null;
        try {
            // 0: GET
            if (method == 0 && (requestParams2 != null)) {
                url = url + requestParams2.toQueryString();
            }
            ErrorLogger.logInfo(logTag, "reqeustUrl:" + url);
            Log.i(logTag, "reqeustUrl:" + url);
            Map<String, String> params = null;
            Map<String, String> headers = null;
            if (requestParams2 != null) {
                params = requestParams2.getParams();
                headers = requestParams2.getHeaders();
            }
            // Any exception, including InterruptedException from the wait, is reported and ends in
            // a null return, so callers must check for null.
            response = executeSync(method, url, params, headers, retryPolicy);
        } catch (Exception e) {
            ErrorLogger.reportException(e);
        }
        return response;
    }

    /**
     * execute with built-in request in sync method
     *
     * @param method
     * @param url
     * @param params
     * @param headers
     * @param retryPolicy
     * @return
     * @throws InterruptedException
     */
    public HttpResponse<String> executeSync(int method, String url,
                                            Map<String, String> params, Map<String, String> headers,
                                            RetryPolicy retryPolicy) throws InterruptedException {
        SyncFuture<String> f = SyncFuture.create();
        // The same future serves as success listener and error listener, so whichever outcome
        // arrives first wakes the waiter.
        HttpRequest2 request = new HttpRequest2(this, method, url, f, f);
        // This must be set before addRequest, because Delivery reads it when the answer comes back
        // to choose direct delivery.
        request.sync = true;
        request.setRetryPolicy(retryPolicy);
        request.setHeaders(headers);
        request.setParams(params);
        addRequest(request);
        // Blocks without a timeout until the future's onResponse or onErrorResponse runs.
        return f.awaitResponse();
    }

    /**
     * call built-in request in async method
     *
     * @param method
     * @param url
     * @param requestParams2
     * @param callback
     */
    public void requestAsync(int method, String url,
                             RequestParams2 requestParams2, HttpCallback callback) {
        try {
            // 0: GET
            if (method == 0 && (requestParams2 != null)) {
                url = url + requestParams2.toQueryString();
            }
            Map<String, String> params = null;
            Map<String, String> headers = null;
            if (requestParams2 != null) {
                params = requestParams2.getParams();
                headers = requestParams2.getHeaders();
            }
            ErrorLogger.logInfo(logTag, "reqeustUrl:" + url);
            // callback may be null, and both adapters then drop the result.
            executeAsync(method, url, params, headers, callback);
        } catch (Exception e) {
            ErrorLogger.reportException(e);
        }
    }

    /**
     * 异步执行一个String请求
     */
    public void executeAsync(int method, String url,
                             Map<String, String> params, Map<String, String> headers,
                             HttpCallback callback) {
        // 创建错误请求监听器
        Response.ErrorListener errorListener = new StringErrorAdapter(this, callback);
        // 创建成功请求监听器
        Response.Listener<String> listener = new StringResponseAdapter(this, callback);
        HttpRequest2 request = new HttpRequest2(this, method, url, listener,
                errorListener);
        request.setHeaders(headers);
        request.setParams(params);
        addRequest(request);
    }

    /** Hands a blocking call's answer over at once, any other on the main thread. */
    private static class Delivery implements ResponseDelivery {
        private final ResponseDelivery main = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
        private final ResponseDelivery direct = new ExecutorDelivery(new java.util.concurrent.Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });

        private ResponseDelivery of(Request<?> request) {
            // Only an HttpRequest2 with sync set is delivered directly. Any other request,
            // including other Request types passed to addRequest, is posted to the main looper.
            return request instanceof HttpRequest2 && ((HttpRequest2) request).sync ? direct : main;
        }

        @Override
        public void postResponse(Request<?> request, Response<?> response) {
            of(request).postResponse(request, response);
        }

        @Override
        public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
            of(request).postResponse(request, response, runnable);
        }

        @Override
        public void postError(Request<?> request, VolleyError error) {
            of(request).postError(request, error);
        }
    }

}
