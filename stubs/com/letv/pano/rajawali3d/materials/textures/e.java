// Stand-in for the 3D engine's (Rajawali fork) video texture: no GL here, so no surface is made for the listener.
package com.letv.pano.rajawali3d.materials.textures;

import com.letv.pano.SurfaceListener;

public class e extends ATexture {
    private final SurfaceListener listener;
    private boolean paused;

    public e(String name, SurfaceListener listener) {
        this.listener = listener;
    }

    /** Updates the texture from the video frame. */
    public void c() {
        paused = false;
    }

    /** Pauses updates. */
    public void b() {
        paused = true;
    }
}
