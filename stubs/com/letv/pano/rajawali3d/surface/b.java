// Stand-in for the 3D engine's (Rajawali fork) GL surface view: a SurfaceView that builds its renderer's scene; no GL thread.
package com.letv.pano.rajawali3d.surface;

import android.content.Context;
import android.view.SurfaceView;

public class b extends SurfaceView {
    private double frameRate;

    public b(Context context) {
        super(context);
    }

    public void setFrameRate(double frameRate) {
        this.frameRate = frameRate;
    }

    public void setSurfaceRenderer(com.letv.pano.rajawali3d.e.b renderer) {
        renderer.a();
    }
}
