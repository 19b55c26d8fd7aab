/*
 * An UploadException subtype that always carries both a message and the underlying cause.
 */
package com.lecloud.uploadservice.exception;

public class NetworkUnavailableException extends UploadException {
    public NetworkUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
