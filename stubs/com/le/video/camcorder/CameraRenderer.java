// Stand-in for the camera preview GL renderer (GPU code): keeps the settings it is given, draws nothing.
package com.le.video.camcorder;

import android.opengl.GLSurfaceView;

import java.io.FileOutputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class CameraRenderer implements GLSurfaceView.Renderer {
    final CamcorderSettings view;
    final String dest;
    final RecordingListener encoder;
    final boolean live;
    int orientation;
    int profileWidth;
    int profileHeight;
    int previewWidth;
    int previewHeight;
    int displayMode;
    int quality;
    EffectFilter effect;
    FileOutputStream outputStream;
    boolean recordingEnabled;

    CameraRenderer(CamcorderSettings view, String dest, RecordingListener encoder, boolean live) {
        this.view = view;
        this.dest = dest;
        this.encoder = encoder;
        this.live = live;
    }

    void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    void setProfileSize(int width, int height) {
        profileWidth = width;
        profileHeight = height;
    }

    void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    void setEffect(EffectFilter filter) {
        effect = filter;
    }

    void setOutputStream(FileOutputStream stream) {
        outputStream = stream;
    }

    void setRecordingEnabled(boolean enabled) {
        recordingEnabled = enabled;
    }

    void setDisplayMode(int mode) {
        displayMode = mode;
    }

    void setQuality(int quality) {
        this.quality = quality;
    }

    void stopRecording() {
        recordingEnabled = false;
    }

    void stopPreview() {
    }

    void release() {
    }

    void resumeRender() {
    }

    void shutdownEncoder() {
    }

    void handleRenderRequest() {
    }

    /**
     * GLSurfaceView calls these three on its GL thread; here they draw nothing, so the preview
     * stays blank and no frame reaches the encoder.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
