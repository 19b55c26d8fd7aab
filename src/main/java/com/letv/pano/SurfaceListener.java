package com.letv.pano;

import android.view.Surface;

/**
 * Receives the surface for the video texture.
 */
public interface SurfaceListener {

    /**
     * Called with the surface created for the video texture.
     */
    void setSurface(Surface surface);
}
