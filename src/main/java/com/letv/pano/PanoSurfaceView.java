package com.letv.pano;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

/**
 * Surface view that owns a PanoRenderer, passes itself as that renderer's SurfaceListener, and
 * relays each surface it receives to an optional outer listener on the UI thread. It drops the
 * renderer's camera on detach and pauses video when hidden. Its touch and tap hooks are no-ops
 * that PanoVideoControllerView overrides.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PanoSurfaceView extends com.letv.pano.rajawali3d.surface.b implements SurfaceListener {

    SurfaceListener listener;
    protected PanoRenderer renderer;

    public PanoSurfaceView(Context context) {
        super(context);
        setupRenderer();
    }

    /**
     * Private, so PanoVideoControllerView's own setupRenderer does not replace it; both run during
     * construction.
     */
    private void setupRenderer() {
        setFrameRate(30);
        setKeepScreenOn(true);
        renderer = new PanoRenderer(getContext(), this);
        setSurfaceRenderer(renderer);
    }

    public void setSurfaceListener(SurfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSurface(Surface surface) {
        // Surfaces arriving with no listener set are dropped; post defers delivery to the UI
        // thread.
        if(listener!=null){
            post(new SurfaceRunnable(this,surface));
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public void setTapUpListener(TapUpListener tapUpListener) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderer != null) {
            renderer.release();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            if (renderer != null) {
                renderer.pauseVideo();
            }
        }
    }
}
