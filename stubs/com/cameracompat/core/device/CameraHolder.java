// Stand-in for the camera-compat library's camera holder: opens and releases android.hardware.Camera.
package com.cameracompat.core.device;

import android.hardware.Camera;

public final class CameraHolder {
    private static final CameraHolder INSTANCE = new CameraHolder();
    private Camera camera;

    public static CameraHolder getInstance() {
        return INSTANCE;
    }

    public synchronized Camera open(int cameraId) throws CameraOpenException {
        release();
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new CameraOpenException("camera " + cameraId, e);
        }
        return camera;
    }

    public synchronized void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
