package com.letv.pano;

import android.view.MotionEvent;

/**
 * Feeds scroll gestures into the renderer's camera as a drag and forwards single taps to the
 * view's tapUpListener.
 */
class PanoGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {

    final PanoVideoControllerView controllerView;

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        if (controllerView.renderer.getCamera() != null) {
        	// PanoTouchListener clears dragging on each ACTION_DOWN, so the first scroll of a
        	// gesture starts the drag at e2's current point instead of e1's down point.
        	if( !controllerView.renderer.getCamera().isDragging()){
                controllerView.renderer.getCamera().onTouchDown( e2.getX(), e2.getY() );
        	}else{
            controllerView.renderer.getCamera().setDragging(true);
            //Take the difference from where we had started
            controllerView.renderer.getCamera().onTouchMove( e2.getX(), e2.getY() );
        	}
        }
        return false;
    }

    public boolean onSingleTapUp(MotionEvent motionevent) {
        if (controllerView.tapUpListener != null) {
            controllerView.tapUpListener.onTapUp(motionevent);
        }
        return false;
    }

    PanoGestureListener(PanoVideoControllerView controllerView) {
        this.controllerView = controllerView;
    }
}
