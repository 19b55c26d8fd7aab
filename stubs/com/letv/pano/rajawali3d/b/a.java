// Stand-in for the 3D engine's (Rajawali fork) Camera: viewport, field of view, position and view matrix; no drawing.
package com.letv.pano.rajawali3d.b;

import android.content.Context;
import android.view.View;

import com.letv.pano.rajawali3d.c_2;
import com.letv.pano.rajawali3d.math.c;

public class a extends c_2 {
    /** Viewport width and height. */
    protected int w = 1;
    protected int x = 1;
    /** Field of view (degrees). */
    protected double v = 45;
    protected boolean j;
    protected final Object q = new Object();
    private final c viewMatrix = new c();

    public a() {
    }

    public a(Context context, View view, c_2 target) {
    }

    /** Sets the rotation (x, y, z degrees). */
    public void b(double rx, double ry, double rz) {
        orientation.a(ry, rx, rz);
    }

    /** Sets the viewport. */
    public void a(int width, int height) {
        w = Math.max(width, 1);
        x = Math.max(height, 1);
    }

    /** View matrix. */
    public c b() {
        return viewMatrix.a().a(orientation);
    }

    /** Sets the field of view. */
    public void a(double fov) {
        synchronized (q) {
            v = fov;
        }
    }
}
