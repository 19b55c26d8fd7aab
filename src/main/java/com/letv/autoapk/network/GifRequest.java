package com.letv.autoapk.network;

import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.letv.autoapk.logging.ErrorLogger;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class GifRequest extends Request<GifDrawable> {
    private final Response.Listener<GifDrawable> listener;
    private ImageView.ScaleType scaleType;
    /** 为了保证线程安全，这里定义一个锁，起到互斥的作用 */
    private static final Object lock = new Object();
    /** 图片最大宽度 */
    private final int maxWidth;
    /** 图片最大高度 */
    private final int maxHeight;
    // 把解码结果交给监听者
    @Override
    protected void deliverResponse(GifDrawable response) {
        deliverGif(response);
    }
    /**
     * 创建一个新的request.
     * @param url URL of the image
     * @param listener Listener to receive the GifDrawable response
     * @param maxWidth Maximum width of the image
     * @param maxHeight Maximum height of the image
     * @param scaleType The ImageView's ScaleType
     * @param errorListener Error listener
     */
    public GifRequest(String url, Response.Listener<GifDrawable> listener,
                                    int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Response.ErrorListener errorListener) {
        // 0: GET
        super(0, url, errorListener);
        // A 1000 ms initial timeout, at most 2 retries, and the timeout doubling on each retry.
        this.setRetryPolicy(new DefaultRetryPolicy(
                1000, 2/*最大重试次数.*/,
                2f/*Backoff乘法因子*/));
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
    }
    /**
     * 设置优先级为低
     */
    @Override
    public Priority getPriority() {
        // Low priority lets other requests in the same queue go ahead of GIF downloads.
        return Priority.LOW;
    }
    /**
     * 解析网络响应
     */
    @Override
    protected Response<GifDrawable> parseNetworkResponse(NetworkResponse response) {
        // 通过锁定互斥, 避免多个线程同时解码导致OOM
        synchronized (lock) {
            try {
                return decodeGif(response);
            } catch (OutOfMemoryError e) {
                VolleyLog.e("Caught OOM for %d byte image, url=%s",
                        response.data.length, getUrl());
                return Response.error(new ParseError(e));
            }
        }
    }
    /**
     * 从NetworkResponse数据中解析Gif解码.
     * @param response The raw data returned from Volley.
     * @return a GifDrawable which can be used within the ImageView.
     */
    private Response<GifDrawable> decodeGif(NetworkResponse response) {
        byte[] data = response.data;
        GifDrawable gif = null;
        try {
            // An IOException leaves gif null, which turns into a ParseError below.
            gif = new GifDrawable(data);
        } catch (IOException e) {
            ErrorLogger.reportException(e);
        }
        if (gif == null) {
            return Response.error(new ParseError(response));
        } else {
            // The response headers decide how long Volley's disk cache keeps the raw bytes.
            return Response.success(gif, HttpHeaderParser.parseCacheHeaders(response));
        }
    }
    /**将解码过的Gif传递给监听者. */
    protected void deliverGif(final GifDrawable response) {
        listener.onResponse(response);
    }
}
