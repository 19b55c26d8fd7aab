// Stand-in for the camera-compat library's open failure (device code outside the project).
package com.cameracompat.core.device;

public class CameraOpenException extends Exception {
    public CameraOpenException(String message, Throwable cause) {
        super(message, cause);
    }
}
