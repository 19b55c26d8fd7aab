/*
 * Callback receiving the new zoom level as an int.
 */
package com.le.video.camcorder;

public interface ZoomListener {
    void onZoomChanged(int zoomLevel);
}
