// Stand-in for the 3D engine's (Rajawali fork) video texture: once made, hands its listener a Surface over a SurfaceTexture (texture name 0, no GL here).
package com.letv.pano.rajawali3d.materials.textures;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.letv.pano.SurfaceListener;

public class e extends ATexture {
    private final SurfaceListener listener;
    private SurfaceTexture surfaceTexture;
    private boolean paused;

    public e(String name, SurfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public void add() {
        surfaceTexture = new SurfaceTexture(0);
        listener.setSurface(new Surface(surfaceTexture));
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
