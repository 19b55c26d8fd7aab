/*
 * Callback handed the SurfaceTexture once it is ready.
 */
package com.le.video.camcorder;

import android.graphics.SurfaceTexture;

public interface SurfaceListener {
    void onSurfaceTextureReady(SurfaceTexture texture);
}
