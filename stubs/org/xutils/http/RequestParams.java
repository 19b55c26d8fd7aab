// Stand-in for xUtils3's org.xutils.http.RequestParams: URL, headers and (multipart) body parts of a request.
package org.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    final String uri;
    final List<String[]> headers = new ArrayList<String[]>();
    final List<Object[]> bodyParams = new ArrayList<Object[]>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addHeader(String name, String value) {
        headers.add(new String[] {name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[] {name, value, null});
    }

    /** value: a File (sent as a file part) or any other value (sent as text). */
    public void addBodyParameter(String name, Object value, String contentType) {
        bodyParams.add(new Object[] {name, value, contentType});
    }
}
