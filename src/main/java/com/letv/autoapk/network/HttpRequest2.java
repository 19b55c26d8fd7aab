/*
 * A Volley StringRequest whose headers and form params can be replaced after construction by maps
 * set from outside. A null map falls back to StringRequest's own default. HttpEngine reads the
 * package-visible sync flag to choose the delivery thread.
 */
package com.letv.autoapk.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class HttpRequest2 extends StringRequest {

    private Map<String, String> headers;
    private Map<String, String> params;

    final HttpEngine engine;
    /** Set for a blocking call: its answer is handed over on Volley's own thread. */
    boolean sync;

    public HttpRequest2(HttpEngine engine, int method, String url,
                        Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.engine = engine;
    }

    /**
     * 通过此方法返回头信息,即自定义```setHeader```属性
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A set map replaces the default headers entirely rather than merging with them.
        return headers != null ? headers : super.getHeaders();
    }

    /**
     * 通过此方法设置自定义```setHeader```属性
     *
     * @param headers
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * 设置请求参数
     *
     * @param params
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * 请求参数
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes these into the body for methods that send one, so for a GET they have no
        // effect.
        return params != null ? params : super.getParams();
    }

}
