// Stand-in for the camera-compat library's device fallback: keeps the camera it is given.
package com.cameracompat.core.device;

import android.content.Context;
import android.hardware.Camera;

public final class CameraFallback {
    private static final CameraFallback INSTANCE = new CameraFallback();

    public static CameraFallback getInstance() {
        return INSTANCE;
    }

    public Camera ensureCamera(Context context, Camera camera, int cameraId) {
        return camera;
    }
}
