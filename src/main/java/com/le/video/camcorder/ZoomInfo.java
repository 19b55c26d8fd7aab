/*
 * Zoom support flag and highest zoom index, false and 0 until filled in.
 */
package com.le.video.camcorder;

/**
 * Zoom range of the camera, read when the preview starts.
 */
final class ZoomInfo {
    boolean zoomSupported;
    int maxZoom;
}
