/*
 * Mutable holder of a recorder's camera choices (camera id, size, flash, focus behaviour) and
 * video settings. Defaults are set in the fields, and the setters accept any value without checks.
 */
package com.letv.recorder.bean;

import android.hardware.Camera;

/**
 * Camera and video settings of a recorder.
 */
public class CameraParams {
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * 640 × 480 until setSize, which changes width and height together.
     */
    private int width = 640;
    private int height = 480;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private boolean focusOnTouch = true;
    private boolean focusOnAnimation = true;
    /**
     * 800 × 1000 = 800000.
     */
    private int videoBitrate = 800 * 1000;
    /**
     * 0 until setOrientation is called.
     */
    private int orientation;

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    public boolean isFocusOnTouch() {
        return focusOnTouch;
    }

    public void setFocusOnTouch(boolean focusOnTouch) {
        this.focusOnTouch = focusOnTouch;
    }

    public boolean isFocusOnAnimation() {
        return focusOnAnimation;
    }

    public void setFocusOnAnimation(boolean focusOnAnimation) {
        this.focusOnAnimation = focusOnAnimation;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    /** Rotation of the encoded picture in degrees, given to the camcorder when publishing starts. */
    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
