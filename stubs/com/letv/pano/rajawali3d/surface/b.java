// Stand-in for the 3D engine's (Rajawali fork) GL surface view: a SurfaceView that builds its renderer's scene when attached and passes its size as the viewport; no GL thread.
package com.letv.pano.rajawali3d.surface;

import android.content.Context;
import android.view.SurfaceView;

public class b extends SurfaceView {
    private double frameRate;
    private com.letv.pano.rajawali3d.e.b renderer;
    private boolean sceneReady;

    public b(Context context) {
        super(context);
    }

    public void setFrameRate(double frameRate) {
        this.frameRate = frameRate;
    }

    public void setSurfaceRenderer(com.letv.pano.rajawali3d.e.b renderer) {
        this.renderer = renderer;
    }

    /** The engine builds the scene once its surface exists. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!sceneReady) {
            sceneReady = true;
            renderer.a();
            renderer.onSurfaceSize(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sceneReady) {
            renderer.onSurfaceSize(w, h);
        }
    }
}
