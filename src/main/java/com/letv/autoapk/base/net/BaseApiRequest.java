/*
 * Runs one call of the app's JSON API. It merges the caller's parameters with the subclass's own,
 * sends them through HttpEngine to the base URL plus the subclass path, and hands the envelope to
 * parseResponse. Results come back as int codes, with 0 meaning success, and the parsed data lands
 * in the output objects the caller supplied. Parameters, outputs, callback and the last message
 * are mutable instance state, so set them all before execute.
 */
package com.letv.autoapk.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.letv.autoapk.R;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.network.HttpCallback;
import com.letv.autoapk.network.HttpEngine;
import com.letv.autoapk.network.HttpResponse;
import com.letv.autoapk.network.RequestParams2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A call of the app's API on {@link HttpEngine}. A subclass gives the path ({@link #getPath()}), adds its
 * parameters ({@link #addParams(Map)}, and {@link #addHeaders(RequestParams2)} after {@code super.addHeaders}
 * for values such as authtoken) and reads the answer ({@link #parseResponse}). Callers chain
 * {@code setParams(Map)}, {@code setOutputs(Object...)}, {@code setCallback(NetCallback)}, then
 * {@code execute(method)} (blocking), {@code execute(method, fromCache)} (cached answer now, NetCallback later)
 * or {@code execute(method, NetCallback2)} (async). method: 0 = GET (all parameters go in the query), 1 = POST.
 * The answer is the envelope {state, alertMessage, message, content}; state 0 = success.
 */
public abstract class BaseApiRequest {
    /** Setting of the server address: string resource api_base_url, overridden by this MyApplication value. */
    public static final String BASE_URL_KEY = "api_base_url";
    /** Results when no envelope came back: no answer from the server / an unreadable answer. */
    public static final int CODE_NETWORK_ERROR = -1;
    /**
     * Both codes are negative, so a caller that tests for 0 treats them as failures, just like any
     * non-zero server state.
     */
    public static final int CODE_DATA_ERROR = -2;

    protected Context context;
    private Map<String, String> params;
    private Object[] outputs;
    private NetCallback callback;
    /**
     * Every parseBody writes this, including a parse during a background refresh, so it holds the
     * message of whichever answer was parsed last.
     */
    private String message;

    public BaseApiRequest(Context context) {
        this.context = context;
    }

    /** Root-relative path, e.g. "/refreshToken". */
    protected abstract String getPath();

    /** Adds the request's own parameters to those the caller set. */
    protected void addParams(Map<String, String> params) {
    }

    /** Adds values (putParam) or HTTP headers (putHeader) after the parameters. */
    protected void addHeaders(RequestParams2 params) {
    }

    /** Reads the envelope's content into the outputs; the return value is the request's result. */
    protected abstract int parseResponse(int state, String message, String content, Object[] outputs)
            throws JSONException;

    public BaseApiRequest setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public BaseApiRequest setOutputs(Object... outputs) {
        this.outputs = outputs;
        return this;
    }

    public BaseApiRequest setCallback(NetCallback callback) {
        this.callback = callback;
        return this;
    }

    /** The envelope's message of the last answer. */
    public String getMessage() {
        return message;
    }

    /**
     * When MyApplication returns null, the resource value is used; any non-null value takes
     * precedence.
     */
    public static String getBaseUrl(Context context) {
        String url = MyApplication.getInstance().getValue(BASE_URL_KEY);
        return url != null ? url : context.getString(R.string.api_base_url);
    }

    /** Blocking call (not on the main thread); the caller reads the outputs (the NetCallback is for newer answers). */
    public int execute(int method) {
        RequestParams2 rp = buildParams(method);
        HttpResponse<String> response = engine().requestSync(method, getBaseUrl(context) + getPath(), rp,
                new DefaultRetryPolicy());
        // No response or no body gives -1, and a body that is not the expected JSON gives -2;
        // otherwise the result is what the subclass returns.
        return response == null || response.body == null ? CODE_NETWORK_ERROR : parseBody(response.body);
    }

    /**
     * With fromCache, a cached answer is parsed and returned at once, and the server is asked again: a newer
     * answer is parsed into the outputs (collections emptied first) and the NetCallback told on its handler.
     * Without a usable cached answer this is {@link #execute(int)}.
     */
    public int execute(int method, boolean fromCache) {
        if (fromCache) {
            RequestParams2 rp = buildParams(method);
            // The cache is looked up under the full URL followed by the query string of the same
            // built parameters.
            final String cached = engine().getCachedString(getBaseUrl(context) + getPath() + rp.toQueryString());
            // A cached answer is used only when its parse returns 0; otherwise control falls
            // through to the blocking execute below.
            if (cached != null && parseBody(cached) == 0) {
                engine().requestAsync(method, getBaseUrl(context) + getPath(), rp, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        // An identical body is not parsed again, because the outputs already hold
                        // it; the callback is still posted below.
                        if (!cached.equals(response.body)) {
                            // Collections are emptied before the new parse because list parses
                            // append to them: a cached page of 20 orders plus a fresh 20 would
                            // otherwise show 40.
                            for (Object output : outputs == null ? new Object[0] : outputs) {
                                if (output instanceof java.util.Collection) {
                                    ((java.util.Collection<?>) output).clear();
                                }
                            }
                            // When the newer answer's parse is not 0, the method ends here and the
                            // callback is not told.
                            if (parseBody(response.body) != 0) {
                                return;
                            }
                        }
                        if (callback != null) {
                            callback.post(outputs);
                        }
                    }

                    @Override
                    public void onFailure(HttpResponse<String> error) {
                    }
                });
                // 0 is returned before the refresh finishes, so the outputs can change later while
                // the newer answer is parsed.
                return 0;
            }
        }
        return execute(method);
    }

    /** Asynchronous call; the callback runs on the main thread. */
    public void execute(int method, final NetCallback2 callback) {
        engine().requestAsync(method, getBaseUrl(context) + getPath(), buildParams(method), new HttpCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // The envelope's state decides between onSuccess and onFailure, and onFailure gets
                // the code together with the message this parse just stored.
                int code = parseBody(response.body);
                if (code == 0) {
                    callback.onSuccess(outputs);
                } else {
                    callback.onFailure(code, message);
                }
            }

            @Override
            public void onFailure(HttpResponse<String> error) {
                // Transport failures always report -1, with the error object turned into text;
                // String.valueOf gives "null" when there is none.
                callback.onFailure(CODE_NETWORK_ERROR, String.valueOf(error.error));
            }
        });
    }

    private HttpEngine engine() {
        return HttpEngine.getInstance(context.getApplicationContext());
    }

    private RequestParams2 buildParams(int method) {
        // LinkedHashMap keeps the caller's order; a key that addParams puts again takes its new
        // value but keeps its first position.
        Map<String, String> all = new LinkedHashMap<String, String>();
        if (params != null) {
            all.putAll(params);
        }
        addParams(all);
        RequestParams2 rp = new RequestParams2();
        for (Map.Entry<String, String> e : all.entrySet()) {
            rp.putParam(e.getKey(), e.getValue());
        }
        // addHeaders runs before the GET copy below, so values it adds with putParam also go into
        // the query.
        addHeaders(rp);
        // Volley sends the params map only as a POST body: a GET carries them in the query.
        if (method == 0 && rp.getParams() != null) {
            for (Map.Entry<String, String> e : rp.getParams().entrySet()) {
                rp.addQueryParam(e.getKey(), e.getValue());
            }
        }
        return rp;
    }

    private int parseBody(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // The message is read before parseResponse runs, so the subclass and the callbacks see
            // it; a missing key leaves it empty rather than null.
            message = json.optString("message");
            // A missing or non-integer state, and any JSONException thrown by the subclass, ends
            // as -2.
            return parseResponse(json.getInt("state"), message, json.optString("content"), outputs);
        } catch (JSONException e) {
            return CODE_DATA_ERROR;
        }
    }
}
