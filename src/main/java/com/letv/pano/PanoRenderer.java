package com.letv.pano;

import android.content.Context;
import android.util.Log;

import com.letv.pano.rajawali3d.materials.Material;
import com.letv.pano.rajawali3d.materials.textures.ATexture;

/**
 * Builds sphere with a Material holding videoTexture, which is given the SurfaceListener, plus a
 * PanoCameraController targeting that sphere. The camera exists only after a() has run and before
 * release(), so getCamera can return null and every listener checks it.
 */
public class PanoRenderer extends com.letv.pano.rajawali3d.e.b {

    private Context context;
    private com.letv.pano.rajawali3d.d.b sphere;
    private PanoCameraController camera;
    com.letv.pano.rajawali3d.materials.textures.e videoTexture;
    private SurfaceListener surfaceListener;

    public PanoRenderer(Context context, SurfaceListener surfaceListener) {
        super(context);
        this.context = context;
        this.surfaceListener = surfaceListener;
        a(60);
    }

    @Override
    public void a() {
        sphere = new com.letv.pano.rajawali3d.d.b(1f, 100, 100);
        videoTexture = new com.letv.pano.rajawali3d.materials.textures.e("pyrex", surfaceListener);
        Material material = new Material();
        material.a(0f);
        // If adding the texture fails, the error is only logged and the sphere keeps a material
        // without videoTexture.
        try {
            material.a(videoTexture);
        } catch (ATexture.TextureException e) {
            Log.e("ERROR", "texture error when adding video to material");
        }
        sphere.a(material);
        sphere.a(0, 0, 0);

        q().a(sphere);
        sphere.c(2);
        sphere.d(1);
        sphere.e(1);
        sphere.f(-1);

        p().a(0, 0, 1);

        // No view is passed; touch input reaches the camera through the listeners, which call its
        // methods directly.
        camera = new PanoCameraController(context, null, sphere);
        q().b(p(), camera);
        camera.a(0, 0, 1);
        camera.a(n(), o());
    }

    public PanoCameraController getCamera() {
        return camera;
    }


    @Override
    public void a(long ellapsedTime, double deltaTime) {
       super.a(ellapsedTime, deltaTime);
        // videoTexture only exists after a() has run, so calls before that skip c().
        if (videoTexture != null) {
            videoTexture.c();
        }
    }

    public void pauseVideo() {
        if (videoTexture != null) {
            videoTexture.b();
        }
    }

    public void release() {
        if (this.camera != null) {
            this.camera = null;
        }
    }
}
