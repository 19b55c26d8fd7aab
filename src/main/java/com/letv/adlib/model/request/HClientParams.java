/*
 * Carries the retry count for a client request, zero by default.
 */
package com.letv.adlib.model.request;

public class HClientParams {

    public int retryCount = 0;

}
