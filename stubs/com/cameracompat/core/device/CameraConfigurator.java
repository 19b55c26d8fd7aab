// Stand-in for the camera-compat library's per-device parameter fixes: makes none.
package com.cameracompat.core.device;

import android.content.Context;
import android.hardware.Camera;

public final class CameraConfigurator {
    private static final CameraConfigurator INSTANCE = new CameraConfigurator();

    public static CameraConfigurator getInstance() {
        return INSTANCE;
    }

    public void configure(Context context, Camera.Parameters parameters, int cameraId) {
    }
}
