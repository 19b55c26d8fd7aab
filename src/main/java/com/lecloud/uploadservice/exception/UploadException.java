/*
 * The checked exception of the upload code. It carries a message and, optionally, the cause that
 * led to it.
 */
package com.lecloud.uploadservice.exception;

public class UploadException extends Exception {
    public UploadException(String message) {
        super(message);
    }

    public UploadException(String message, Throwable cause) {
        super(message, cause);
    }
}
