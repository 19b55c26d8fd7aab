package com.letv.pano;

import android.view.ScaleGestureDetector;

/**
 * Maps pinch gestures onto the camera's field of view and pauses scroll handling while a pinch is
 * active.
 */
class PanoScaleListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener {

    final PanoVideoControllerView controllerView;

    public boolean onScale(ScaleGestureDetector detector) {
        if (controllerView.renderer.getCamera() == null) {
            return true;
        } else {
            // Inverted so spreading the fingers narrows the view: fov 50 with factor 1.25 gives
            // 40, while factor 0.8 gives 62.5, clamped to 54.
            double scaleFactor = 1.0 / detector.getScaleFactor();
            double fov = controllerView.renderer.getCamera().getFieldOfView();
            double newFov = Math.max(30D, Math.min(54D, fov * scaleFactor));
            controllerView.renderer.getCamera().a(newFov);
            return true;
        }
    }

    public boolean onScaleBegin(ScaleGestureDetector scalegesturedetector) {
        if (controllerView.renderer.getCamera() != null) {
            // suspended makes PanoTouchListener stop feeding the gesture detector until the pinch
            // ends.
            controllerView.renderer.getCamera().setSuspended(true);
            controllerView.renderer.getCamera().setDragging(false);
        }
        return super.onScaleBegin(scalegesturedetector);
    }

    public void onScaleEnd(ScaleGestureDetector scalegesturedetector) {
        if (controllerView.renderer.getCamera() != null) {
            controllerView.renderer.getCamera().setSuspended(false);
            // With dragging true, scrolls after the pinch go to onTouchMove, measured from the
            // start point recorded before it.
            controllerView.renderer.getCamera().setDragging(true);
        }
    }

    PanoScaleListener(PanoVideoControllerView controllerView) {
        this.controllerView = controllerView;
    }
}
