// Stand-in for the 3D engine's (Rajawali fork) Renderer: scene, current camera, viewport from the surface size; no GL thread.
package com.letv.pano.rajawali3d.e;

import android.content.Context;

import com.letv.pano.rajawali3d.c_2;

import java.util.ArrayList;
import java.util.List;

public abstract class b {

    /** The scene: its children and current camera. */
    public class Scene {
        final List<c_2> children = new ArrayList<c_2>();

        public void a(c_2 child) {
            children.add(child);
        }

        public void b(com.letv.pano.rajawali3d.b.a oldCamera, com.letv.pano.rajawali3d.b.a newCamera) {
            camera = newCamera;
        }
    }

    protected final Context context;
    private final Scene scene = new Scene();
    private com.letv.pano.rajawali3d.b.a camera = new com.letv.pano.rajawali3d.b.a();
    private double frameRate;
    int width = 1;
    int height = 1;

    public b(Context context) {
        this.context = context;
    }

    /** Sets the frame rate. */
    public void a(double frameRate) {
        this.frameRate = frameRate;
    }

    /** Builds the scene. */
    public abstract void a();

    /** Called per frame. */
    public void a(long elapsedTime, double deltaTime) {
    }

    public Scene q() {
        return scene;
    }

    public com.letv.pano.rajawali3d.b.a p() {
        return camera;
    }

    /** The surface's size: the viewport and the current camera's projection. */
    public void onSurfaceSize(int width, int height) {
        this.width = Math.max(width, 1);
        this.height = Math.max(height, 1);
        camera.a(this.width, this.height);
    }

    public int n() {
        return width;
    }

    public int o() {
        return height;
    }
}
