/*
 * Collects three separate things for one request: headers and form params in lazily created maps
 * that stay null until the first put and are returned as they are, plus an ordered list of query
 * pairs that toQueryString renders. HttpEngine appends the query string to GET URLs and hands the
 * two maps to HttpRequest2.
 */
package com.letv.autoapk.network;

import com.letv.autoapk.base.apache.BasicNameValuePair;
import com.letv.autoapk.base.apache.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestParams2 {
    private String encoding = "UTF_8";
    private Map<String, String> headers;
    //请求参数
    private Map<String, String> params;
    private List<NameValuePair> nameValuePairs;

    public void putHeader(String key, String value) {
        if (headers == null)
            headers = new HashMap<>();
        // Putting the same header key twice keeps only the last value.
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public void addQueryParam(String paramName, String value) {
        if (this.nameValuePairs == null) {
            this.nameValuePairs = new ArrayList();
        }
        // Duplicate names are kept and rendered in insertion order.
        this.nameValuePairs.add(new BasicNameValuePair(paramName, value));
    }

    public void putParam(String key, String value) {
        if (params == null)
            params = new HashMap<String, String>();
        params.put(key, value);
    }

    public String toQueryString() {
        if ((this.nameValuePairs == null) ||
                (this.nameValuePairs.size() == 0)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (NameValuePair nameValuePair : this.nameValuePairs) {
            String name = nameValuePair.getName();
            String newValue = nameValuePair.getValue();
            // A value of "-" drops the pair entirely, and a null value writes the name with no
            // "=". For example, (a,"x y"), (b,"-"), (c,null) gives "?a=x+y&c".
            if (!"-".equals(newValue)) {
                if (result.length() > 0) {
                    result.append("&");
                }
                result.append(name);
                if (newValue != null) {
                    result.append("=");
                    // Names are appended as given; values are URL-encoded as UTF-8.
                    try {
                        result.append(URLEncoder.encode(newValue, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        result.append(newValue);
                    }
                }
            }
        }
        // If every pair was "-", this still returns "?" alone.
        return "?" + result.toString();
    }

    public Map<String, String> getParams() {
        return params;
    }
}
