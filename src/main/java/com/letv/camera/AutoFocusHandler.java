/*
 * Autofocus callback that only logs whether the camera reported success; it holds the controller
 * reference but never reads it.
 */
package com.letv.camera;

import android.hardware.Camera;

import com.letv.recorder.util.LeLog;

/**
 * Result of a touch focus started by CameraController.focusOnTouch.
 */
final class AutoFocusHandler implements Camera.AutoFocusCallback {
    final CameraController controller;

    AutoFocusHandler(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        LeLog.d("聚焦结果:" + success);
    }
}
