/*
 * GLSurfaceView that shows the camera preview through a CameraRenderer and drives recording
 * through one RecordingListener that every instance shares statically. prepare must run first: it
 * creates the renderer and the ViewHandler, and most other methods forward straight to renderer.
 * Callbacks that may come from other threads (status, zoom, surface ready, captured bitmaps) are
 * posted to the ViewHandler, which delivers them on the thread that called prepare. startPreview
 * needs setProfileSize and setPreviewSize to have run, and stopPreview undoes it.
 */
package com.le.video.camcorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.le.share.streaming.StreamSink;

import java.io.FileOutputStream;

import org.cocos2dx.lib.encoder.EglObject;
import org.cocos2dx.lib.encoder.EncoderUtils;

public final class CamcorderSettings extends GLSurfaceView implements
        SurfaceTexture.OnFrameAvailableListener, StatusListener, SurfaceListener {

    private boolean mIsVideoLive = false;

    private int previewWidth;
    private int previewHeight;

    private boolean previewStarted;

    private EffectFilter mEffectFilter;

    private EglObject mEglContext = null;
    private ZoomInfo mZoomInfo;

    StatusListener statusListener = null;
    ZoomListener zoomListener = null;

    private Camera mCamera;

    /**
     * Encoded video resolution.
     */
    private int profileWidth;
    private int profileHeight;

    private String outputPath;

    private boolean running = false;

    private boolean cameraOpen = false;

    private StreamSink streamSink = null;

    /**
     * Static, so all views share one encoder thread, its pts queue and its status listener list.
     */
    private static RecordingListener encoder = new RecordingListener();

    private ViewHandler handler = null;

    StreamSink audioSink = null;
    StreamSink videoSink = null;

    CameraRenderer renderer = null;
    SurfaceListener surfaceListener;

    public CamcorderSettings(Context context) {
        super(context);
    }

    /**
     * Removes and returns the pts, in milliseconds, of the oldest frame the encoder thread
     * accepted. LinkedList.remove throws when none is queued, and ptsQueue exists only after
     * startEncoding.
     */
    public static long getTimestamp() {
        return encoder.popPts();
    }

    public static void doNothing() {

    }

    public static void initNative() {
        EncoderUtils.b();
    }

    public void setOrientation(int orientation) {

        renderer.setOrientation(orientation);

    }


    /**
     * Only the width is aligned: 1030 + 8 = 1038, >> 4 gives 64, << 4 gives 1024, while 1000 gives
     * 1008. The renderer receives the aligned width.
     */
    public void setProfileSize(int width, int height) {
        // round the width to the nearest multiple of 16
        profileWidth = (width + 8) >> 4 << 4;
        profileHeight = height;
        renderer.setProfileSize(profileWidth, profileHeight);
    }

    public void pushBitmap(Bitmap bmp) {
        if (handler != null)
            handler.sendMessage(handler.obtainMessage(
                    ViewHandler.REL_VIEW_CAPTURE_OK, bmp));
    }

    @Override
    public void onSurfaceTextureReady(SurfaceTexture texture) {
        // Captures whichever EGL context is current on the calling thread, then hands the texture
        // to surfaceListener on the handler's thread.
        mEglContext = EglObject.eglGetCurrentContext();

        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(
                    ViewHandler.REL_VIEW_ON_GL_SURFACE_CREATED, texture));
        }

    }

    public void startPreview(Camera camera) throws Exception {
        if (previewStarted) {
            return;
        }
        // Both sizes start at zero, so these checks enforce that setProfileSize and setPreviewSize
        // ran first. A second call while already started returns early.
        if (profileWidth == 0 || profileHeight == 0) {
            throw (new Exception("Profile size must be set before startPreview!"));
        }
        if (previewWidth == 0 || previewHeight == 0) {
            throw (new Exception(
                    "Camera preview size must be set before startPreview!"));
        }
        mCamera = camera;

        if (mCamera != null) {
            mZoomInfo = new ZoomInfo();
            Camera.Parameters parameters = mCamera.getParameters();
            mZoomInfo.zoomSupported = parameters.isZoomSupported();
            if (mZoomInfo.zoomSupported) {
                mZoomInfo.maxZoom = parameters.getMaxZoom();
                // A camera that reports zoom support but a max zoom of zero is treated as not
                // supporting zoom.
                if (mZoomInfo.maxZoom == 0) {
                    mZoomInfo.zoomSupported = false;
                }
            }
        }

        onResume();
        previewStarted = true;
    }

    public void setEffect(EffectFilter filter) {

        renderer.setEffect(filter);

    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
        // Registers this view, not the given listener, with the shared encoder. Each call adds it
        // again, so repeated calls deliver each status more than once.
        encoder.addListener(this);
    }

    public void setZoomListener(ZoomListener listener) {

        zoomListener = listener;
    }

    public void setSurfaceListener(SurfaceListener listener) {
        surfaceListener = listener;

    }

    public void startRecording(FileOutputStream outStream) {
        renderer.setOutputStream(outStream);
        renderer.setRecordingEnabled(true);
    }

    public void prepare(String dest) {

        setEGLContextClientVersion(2);

        mIsVideoLive = true;
        // Handler's no-argument constructor binds to the calling thread's Looper, so prepare must
        // run on a thread that has one.
        handler = new ViewHandler(this);

        new StringBuilder("mIsVideoLive ").append(this.mIsVideoLive);

        previewStarted = false;

        outputPath = dest;

        renderer = new CameraRenderer(this, dest, encoder, mIsVideoLive);
        setRenderer(renderer);

        // With RENDERMODE_WHEN_DIRTY a frame is drawn only after requestRender, which
        // onFrameAvailable calls for each new camera frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);

    }

    public void releaseRenderer() {
        renderer.release();
    }

    public void setDisplayMode(int displayMode) {
        renderer.setDisplayMode(displayMode);
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        renderer.setPreviewSize(previewWidth, previewHeight);
    }

    public void stopPreview() {
        // Order: pause the GL thread, stop the camera, stop recording, queue GL cleanup as a GL
        // event, then stop the renderer's preview. Calling this while not started does nothing.
        if (previewStarted) {
            onPause();
            if (mCamera != null) {
                mCamera.stopPreview();
            }

            renderer.stopRecording();

            queueEvent(new GlReleaseTask(this));
            renderer.stopPreview();
            previewStarted = false;
        }
    }

    public void setQuality(int quality) {
        renderer.setQuality(quality);
    }

    public void disableRecording() {

        renderer.setRecordingEnabled(false);

    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        requestRender();
    }

    @Override
    public void onStatus(int status) {
        if (handler != null)
            handler.sendMessage(handler.obtainMessage(
                    ViewHandler.REL_VIEW_HANDLE_STATUS, Integer.valueOf(status)));
    }



    public void resumeRender() {
        renderer.resumeRender();
    }

    public void notifyZoom(int zoomLevel) {
        if (handler != null)
            handler.sendMessage(handler.obtainMessage(
                    ViewHandler.REL_VIEW_HANDLE_ZOOM,
                    Integer.valueOf(zoomLevel)));
    }

    public void pauseRecording() {
        renderer.stopRecording();
    }

    public void awaitEncoder() {
        if (renderer != null)
            renderer.shutdownEncoder();
    }

}
