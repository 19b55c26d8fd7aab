/*
 * Blocking bridge between Volley's callbacks and a caller thread. Volley calls onResponse or
 * onErrorResponse, which store the outcome under the object's lock and notifyAll. waitForResponse
 * holds the same lock, waits at most once and then fills the shared HttpResponse. An error takes
 * precedence over a result, with statusCode taken from the network response or -1, while a result
 * gets statusCode 200.
 */
package com.letv.autoapk.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.letv.autoapk.logging.ErrorLogger;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SyncFuture<T> implements Response.ErrorListener, Response.Listener<T>, Future {
    private T result;
    private boolean hasResult = false;
    private VolleyError error;
    private Request<?> request;
    /**
     * A single HttpResponse that each wait call fills in and returns, so repeated calls return the
     * same object.
     */
    private HttpResponse<T> response = new HttpResponse<>();

    @Override
    public Object get() throws InterruptedException {
        return awaitResponse();
    }

    @Override
    public Object get(long timeout, TimeUnit unit)
            throws InterruptedException, TimeoutException {
        return awaitResponseTimeout(timeout, unit);
    }

    private SyncFuture() {
    }

    /**
     * create SyncFuture for sync
     *
     * @return SyncFuture
     */
    public static <E> SyncFuture<E> create() {
        SyncFuture<E> f = new SyncFuture<>();
        return f;
    }

    /**
     * cancel Request
     */
    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (request != null) {
            if (!isDone()) {
                request.cancel();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * If the request has a response return it immediately. Otherwise wait and
     * returns the processed response. wait forever.
     *
     * @return HttpResponse
     */
    public HttpResponse<T> awaitResponse() throws InterruptedException {
        try {
            return waitForResponse(null);
        } catch (TimeoutException e) {
            ErrorLogger.reportException(e);
            // With no timeout, a TimeoutException comes only if the wait returns with neither a
            // result nor an error. It is reported and then rethrown unchecked.
            throw new AssertionError(e);
        }
    }

    /**
     * If the request has a response return it immediately. Otherwise wait and
     * returns the processed response. wait timeout
     *
     * @return HttpResponse
     */
    public HttpResponse<T> awaitResponseTimeout(long timeout, TimeUnit unit)
            throws InterruptedException, TimeoutException {
        // The timeout is converted to milliseconds, so (2, SECONDS) becomes 2000.
        return waitForResponse(TimeUnit.MILLISECONDS
                .convert(timeout, unit));
    }

    /**
     * wait for response
     *
     * @param timeoutMillis
     * @return HttpResponse
     */
    private synchronized HttpResponse<T> waitForResponse(Long timeoutMillis)
            throws InterruptedException, TimeoutException {
        HttpResponse<T> result = null;
        // The error is checked first, so if both callbacks have run the error is what the caller
        // sees.
        if (error != null) {
            response.error = error;
            if (error.networkResponse != null) {
                response.statusCode = error.networkResponse.statusCode;
            } else {
                // -1 marks a failure that carried no HTTP response.
                response.statusCode = -1;
            }
            result = response;
        } else if (hasResult) {
            response.statusCode = 200;
            response.body = this.result;
            result = response;
        } else {
            // The wait happens once and is not looped. A timeout of 0 or less skips it, so
            // awaitResponseTimeout(0, SECONDS) throws TimeoutException unless an answer is already
            // stored.
            if (timeoutMillis == null) {
                // wait(0) releases this object's lock until notifyAll, which lets the synchronized
                // callbacks on Volley's thread get in.
                wait(0);
            } else if (timeoutMillis > 0) {
                wait(timeoutMillis);
            }
            if (error != null) {
                response.error = error;
                if (error.networkResponse != null) {
                    response.statusCode = error.networkResponse.statusCode;
                } else {
                    response.statusCode = -1;
                }
                result = response;
            } else {
                if (!hasResult) {
                    // Reached when the timed wait ended with no answer, or when the wait woke with
                    // neither field set.
                    throw new TimeoutException();
                } else {
                    response.statusCode = 200;
                    response.body = this.result;
                    result = response;
                }
            }
        }
        return result;
    }

    @Override
    public boolean isCancelled() {
        // Reflects cancellation only through the request field and is false while that field is
        // null.
        return request == null ? false : request.isCanceled();
    }

    @Override
    public synchronized boolean isDone() {
        return hasResult || error != null || isCancelled();
    }

    @Override
    public synchronized void onResponse(T response) {
        // The flag and the value are set before notifyAll, so the woken waiter sees both once it
        // reacquires the lock.
        hasResult = true;
        this.result = response;
        notifyAll();
    }

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        this.error = error;
        notifyAll();
    }

}
