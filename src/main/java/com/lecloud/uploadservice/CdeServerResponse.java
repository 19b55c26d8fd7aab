/*
 * Holds the server's answer without change; it is Serializable because BroadcastData writes it
 * with writeSerializable.
 */
package com.lecloud.uploadservice;

import java.io.Serializable;

/**
 * The upload server's answer: HTTP status and body.
 */
public class CdeServerResponse implements Serializable {
    private final int httpCode;
    private final String body;

    public CdeServerResponse(int httpCode, String body) {
        this.httpCode = httpCode;
        this.body = body;
    }

    public boolean isSuccess() {
        // Integer division groups 200 through 299 together. For example, 204/100 = 2 counts as
        // success, while 302/100 = 3 does not.
        return httpCode / 100 == 2;
    }

    public String getBody() {
        return body;
    }
}
