package com.letv.autoapk.network;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.letv.autoapk.logging.ErrorLogger;

import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 用于加载并缓存GIF的Loader。
 *
 */
public class GifLoader {
    // 以下变量供BatchDispatcher和GifContainer访问
    Runnable batchRunnable;
    /**
     * Responses that finish within this window are delivered together in a single main-thread
     * post.
     */
    private int batchDelayMs = 100;
    /**
     * At most one network request per cache key is in flight; later callers for the same key join
     * its BatchedImageRequest.
     */
    final HashMap<String, BatchedImageRequest> inFlightRequests = new HashMap<>();
    /**
     * Finished requests wait here until BatchDispatcher runs, and are cleared after each delivery.
     */
    final HashMap<String, BatchedImageRequest> batchedResponses = new HashMap<>();
    /** 处理图片的缓存引擎 */
    private final GifCache cache;
    /** 处理队列中请求的执行 */
    private final RequestQueue requestQueue;
    /**
     * Batched delivery is posted to the main looper, so listeners are always called on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public GifLoader(RequestQueue queue, GifCache gifCache) {
        requestQueue = queue;
        cache = gifCache;
    }
    /**
     * 获取一个GIF. 在执行任何操作之前先检查缓存. 如果在缓存中，则立即通过
     * {@link GifListener#onResponse(GifContainer, boolean)} 返回一个 {@link GifContainer}.
     * 如果没有，则先返回一个不含图片的 {@link GifContainer}，再发送
     * {@link com.android.volley.Request} 去取对应的图片.
     *
     * @param requestUrl 获取图片资源的URL.
     * @param listener 接收下载完成（或错误）的信息.
     * @param maxWidth 最大宽度, 参与缓存key的计算.
     * @param maxHeight 最大高度, 参与缓存key的计算.
     * @param scaleType 图片的 ScaleType, 参与缓存key的计算.
     * @return 包含该请求所有信息的 {@link GifContainer}.
     */
    public GifContainer get(String requestUrl, GifListener listener,
                              int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        // only fulfill requests that were initiated from the main thread.
        checkMainThread();

        // The size and scale type are part of the key, so the same URL at two sizes is cached and
        // fetched separately.
        final String cacheKey = buildCacheKey(requestUrl, maxWidth, maxHeight, scaleType);
        final GifDrawable cachedBitmap = cache.get(cacheKey);
        GifContainer container;
        if (cachedBitmap != null) {
            // Return the drawable immediately since it's already cached.
            container = new GifContainer(this, cachedBitmap, requestUrl, null, null);
            // On a cache hit the listener fires synchronously with isImmediate true, and no
            // request is made.
            listener.onResponse(container, true);
            return container;
        }else {
            ErrorLogger.logDebug("gifloader","---------load"+cacheKey);
        }
        // 没有，需要创建一个新的request。首先创建一个没有gif资源的response，然后立刻抛出
        container = new GifContainer(this, null, requestUrl, cacheKey, listener);
        // This first callback carries a null drawable so callers can show a placeholder; the real
        // result comes later with isImmediate false.
        listener.onResponse(container, true);
        // 是否已有相同cacheKey的请求在进行中
        BatchedImageRequest request = inFlightRequests.get(cacheKey);
        // When a request for this key is already running, this caller is attached to it instead of
        // starting a second download.
        if (request != null) {
            request.addContainer(container);
            return container;
        }
        // 没有，也需要新建一个Batch request
        Request<GifDrawable> newRequest = makeRequest(requestUrl, maxWidth, maxHeight, scaleType, cacheKey);
        requestQueue.add(newRequest);
        // The request is queued before it is registered here; both steps run on the main thread,
        // so a callback cannot reach deliverResponse before this put.
        inFlightRequests.put(cacheKey, new BatchedImageRequest(this, newRequest, container));
        return container;
    }
    protected Request<GifDrawable> makeRequest(String requestUrl, int maxWidth, int maxHeight,
                                               ImageView.ScaleType scaleType, final String cacheKey) {
        return new GifRequest(requestUrl, new GifResponseListener(this, cacheKey),
                maxWidth, maxHeight, scaleType, new GifErrorListener(this, cacheKey));
    }
    /**
     * The drawable is cached before the waiting callers are notified, so a get() made from inside
     * a listener already hits the cache.
     */
    protected void deliverResponse(String cacheKey, GifDrawable response) {
        cache.put(cacheKey, response);
        BatchedImageRequest request = inFlightRequests.remove(cacheKey);
        if (request != null) {
            // Update the response bitmap.
            request.drawable = response;
            // Send the batched response
            batchResponse(cacheKey, request);
        }
    }
    /**
     * Failures are not cached, so the next get() for this key fetches again.
     */
    protected void deliverError(String cacheKey, VolleyError error) {
        BatchedImageRequest request = inFlightRequests.remove(cacheKey);
        if (request != null) {
            request.setError(error);
            // Send the batched response
            batchResponse(cacheKey, request);
        }
    }
    /**
     * Starts the runnable for batched delivery of responses if it is not already started.
     * @param cacheKey The cacheKey of the response being delivered.
     * @param request The BatchedImageRequest to be delivered.
     */
    private void batchResponse(String cacheKey, BatchedImageRequest request) {
        batchedResponses.put(cacheKey, request);
        // If we don't already have a batch delivery runnable in flight, make a new one.
        // Note that this will be used to deliver responses to all callers in batchedResponses.
        if (batchRunnable == null) {
            // Only one dispatcher is pending at a time; the dispatcher sets batchRunnable back to
            // null when it has run.
            batchRunnable = new BatchDispatcher(this);
            mainHandler.postDelayed(batchRunnable, batchDelayMs);
        }
    }
    private void checkMainThread() {
        // The request maps are plain HashMaps with no locking, so every access must happen on the
        // main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }
    }
    private static String buildCacheKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        // For example, url "a.gif", 100x50, CENTER gives "#W100#H50#S" plus the ScaleType ordinal,
        // followed by "a.gif".
        return new StringBuilder(url.length() + 12).append("#W").append(maxWidth)
                .append("#H").append(maxHeight).append("#S").append(scaleType.ordinal()).append(url)
                .toString();
    }
}
